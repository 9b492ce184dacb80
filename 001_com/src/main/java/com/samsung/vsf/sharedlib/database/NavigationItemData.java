/*
 * Holds the paging state of a list shown to the user: the first and last item indexes of the
 * current page, which page it is, the total item count, and whether list navigation commands are
 * active. Values are stored as given, with no range checks.
 */
package com.samsung.vsf.sharedlib.database;

public class NavigationItemData {

    public int getPageEndIndex() {
        return pageEndIndex;
    }

    public void setPageEndIndex(int pageEndIndex) {
        this.pageEndIndex = pageEndIndex;
    }

    public int getPageStartIndex() {
        return pageStartIndex;
    }

    public void setPageStartIndex(int pageStartIndex) {
        this.pageStartIndex = pageStartIndex;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public boolean isActivateListNavigationCommands() {
        return activateListNavigationCommands;
    }

    public void setActivateListNavigationCommands(boolean activateListNavigationCommands) {
        this.activateListNavigationCommands = activateListNavigationCommands;
    }

    public int getListCount() {
        return listCount;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    private int pageEndIndex;
    private int pageStartIndex;
    private int currentPageIndex;
    private int listCount;
    private boolean activateListNavigationCommands;

    /**
     * Takes the page end before the page start, the reverse of the field order. Swapping these
     * arguments silently stores an inverted range.
     */
    public NavigationItemData(int pageEnd, int pageStart, int currentPage,
            int totalList, boolean isActivated) {
        pageEndIndex = pageEnd;
        pageStartIndex = pageStart;
        currentPageIndex = currentPage;
        listCount = totalList;
        activateListNavigationCommands = isActivated;
    }
}
