package com.elritia.cloud.product.model;

/**
 * 实体类基类
 * 用于获取一些基本的方法
 */
public class Entity {

    /**
     * 计算页数
     *
     * @param dataCount 数据总数
     * @param endLength 每页展示的数量
     * @return 返回分页数
     */
    public int getPageNum(int dataCount, int endLength) {
        int operation = dataCount;
        int step = 1;
        // Rounds up: 25 items at 10 per page give 3 pages, 20 give 2; endLength must be above
        // zero.
        if (operation > endLength) {
            while ((operation = operation - endLength) > 0) {
                step++;
            }
        } else {
            // Zero or fewer items still count as one page.
            step = 1;
        }
        return step;
    }
}
