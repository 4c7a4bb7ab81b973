/*
 * Paging state: the page number and page size are set at construction, and the page count, size
 * and a load-complete flag are filled in later through setters.
 */
package app.paging;

import app.data.BaseModel;

public class PageData extends BaseModel {
    /**
     * getCurPage and getPageSize unbox these fields. pages and size stay null until set, and their
     * getters return that null.
     */
    public Integer curPage;
    public Integer pageSize;
    public Integer pages;
    public Integer size;
    public boolean loadComplete;

    public PageData(int curPage, int pageSize) {
        this.curPage = curPage;
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Integer getPages() {
        return pages;
    }

    public Integer getSize() {
        return size;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
