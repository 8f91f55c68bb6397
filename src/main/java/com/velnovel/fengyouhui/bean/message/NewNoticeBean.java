/*
 * Holds one page of notice records plus the counters that describe it, as a mutable bean whose
 * getters return fields as stored and whose setters overwrite them with no checks. Nothing here
 * computes one value from another, so pages, total, size and current only agree if whoever fills
 * the bean makes them agree.
 */
package com.velnovel.fengyouhui.bean.message;

import java.util.List;

public class NewNoticeBean {

    /**
     * Typed as Object, so any value fits, and it stays null until setCountId is called.
     */
    private Object countId;
    private int current;
    private boolean hitCount;
    private Object maxLimit;
    private boolean optimizeCountSql;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * list and records are separate references of the same element type; setting one leaves the
     * other unchanged, so readers must know which one was filled.
     */
    private List<Records> list;
    private List<?> orders;
    private List<Records> records;

    public Object getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by later
     * callers.
     */
    public List<Records> getList() {
        return list;
    }

    public Object getMaxLimit() {
        return maxLimit;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<Records> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCountId(Object countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setList(List<Records> list) {
        this.list = list;
    }

    public void setMaxLimit(Object maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
