/*
 * Holds one page of a list with its paging counts. The counts are boxed Integers, so each reads
 * null when never set and must be checked before unboxing.
 */
package app.data;

import java.util.List;

/**
 * One page of a list endpoint: {pageNum, pageSize, total, pages, list}.
 */
public class PageResult<T> extends BaseModel {
    public Integer pageNum;
    public Integer pageSize;
    public Integer total;
    public Integer pages;
    public List<T> list;

    public Integer getPageNum() {
        return pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
