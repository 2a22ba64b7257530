package com.elritia.cloud.product.model;

/**
 * One slice of the turnover pie chart: an amount and its label.
 */
public class ChartBean {

    private Double value;
    private String label;

    public ChartBean(Double value, String label) {
        this.value = value;
        this.label = label;
    }

    public Double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
