package com.elritia.cloud.product.model;

/**
 * Reply of the Retrofit user calls in Service.
 */
public class IndexModel<T> extends BaseModel {
}
