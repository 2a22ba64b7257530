package com.elritia.cloud.product.widget.select;

/**
 * One entry of a Selector level.
 */
public interface ISelectAble {
    String getName();

    int getId();

    Object getArg();
}
