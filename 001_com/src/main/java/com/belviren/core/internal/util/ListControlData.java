package com.belviren.core.internal.util;

/**
 * The paging of a list shown on a widget: its size, the page size and the 1-based page on screen.
 */
public class ListControlData {
    /** Thrown when there is no page past the last one or before the first. */
    public static class PageExceptionBoundReached extends Exception {
        public PageExceptionBoundReached(String message) {
            super(message);
        }
    }

    private final int size;
    private final int pageSize;
    private int currentPage = 1;

    /** A list of this many items, paged by the client's widget size. */
    public ListControlData(int size) {
        this(size, ClientSuppliedValues.getMaxDisplayNumber());
    }

    public ListControlData(int size, int pageSize) {
        this.size = size;
        this.pageSize = pageSize > 0 ? pageSize : Math.max(size, 1);
    }

    public int getSize() {
        return size;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return Math.max(1, (size + pageSize - 1) / pageSize);
    }

    public void incCurrentPage() throws PageExceptionBoundReached {
        if (currentPage >= getPageCount()) {
            throw new PageExceptionBoundReached("no page after " + currentPage);
        }
        currentPage++;
    }

    public void decCurrentPage() throws PageExceptionBoundReached {
        if (currentPage <= 1) {
            throw new PageExceptionBoundReached("no page before " + currentPage);
        }
        currentPage--;
    }

    /** Shows the page that holds the item at a 0-based index. */
    public void setCurrentPageForIndex(int index) {
        if (index >= 0 && index < size) {
            currentPage = index / pageSize + 1;
        }
    }

    /** The 0-based index of the first item on screen. */
    public int getFirstIndexOfCurrentPage() {
        return (currentPage - 1) * pageSize;
    }
}
