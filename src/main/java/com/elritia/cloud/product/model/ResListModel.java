package com.elritia.cloud.product.model;

/**
 * Reply of the Retrofit category list call in Service.
 */
public class ResListModel<T> extends BaseModel {
}
