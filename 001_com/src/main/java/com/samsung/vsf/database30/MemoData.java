/*
 * Holds either one memo record or one memo request, depending on which of three constructors
 * builds it. The full constructor parses a numeric id and string flags from stored values. The
 * search constructor carries an action name with a category and a term, and the bare constructor
 * carries only an action name. Fields the chosen constructor does not set keep Java defaults (0,
 * false, null). Setters let later steps fill in the title, content, path, second search term and
 * flags.
 */
package com.samsung.vsf.database30;

public class MemoData {
	private int mId;      
	private String mTitle; 
	private String mContent;
	private boolean isVoiceContent;
	private boolean isLocked;
	private boolean isFavorite;
	private String mDate;
	private String mSearchCategory;
	private String mSearchTerm;
	private String mSearchTerm1;
	private String mActionName;
	private boolean isMaxRecordingTimeElapsed;
	private String mPath;
	private int mCurrentIndex;
	private int mListCount;
	
	public MemoData(String id, String title, String content, String isVoiceContent, String isLocked, boolean isFavorites, String dateTime, String action, int currentIndex, int listCount)
	{
		// An id that is null or empty leaves mId at 0, and an id that is not numeric makes
		// parseInt throw NumberFormatException.
		if(id!=null && !id.isEmpty())
		mId = Integer.parseInt(id);
		mTitle = title; 
		// Content is trimmed first and each remaining newline then becomes a space, so "a\nb\n" is
		// stored as "a b". Null becomes an empty string, so after this constructor or setContent
		// the content is never null.
		mContent = content == null ? "" : content.trim().replace("\n", " ");
		if (isVoiceContent != null) {
			// Here only "True", in any case, sets the flag. Any other non-null value clears it,
			// and null leaves it false.
			if (isVoiceContent.equalsIgnoreCase("True")) {
				this.isVoiceContent = true;
			} else {
				this.isVoiceContent = false;
			}
		}
		if (isLocked != null) {
			// Only "True"/"1" and "False"/"0" are matched, so any other value, or null, leaves the
			// flag at its default false.
			if (isLocked.equalsIgnoreCase("True") || isLocked.equalsIgnoreCase("1")) {
				this.isLocked = true;
			} else if (isLocked.equalsIgnoreCase("False") ||  isLocked.equalsIgnoreCase("0")){
				this.isLocked = false;
			}
		}
		isFavorite = isFavorites;
		mDate = dateTime;
		mActionName = action;
		// Only this constructor assigns the flag, always to false, and no setter changes it.
		isMaxRecordingTimeElapsed = false;
		this.mCurrentIndex = currentIndex;
		this.mListCount = listCount;
	}
	
	public MemoData(String actionName, String searchCategory, String searchTerm)
	{
		this.mActionName= actionName;
		this.mSearchCategory = searchCategory;
		this.mSearchTerm = searchTerm;
	}

	public MemoData(String actionName) {
		this.mActionName = actionName;
	}

	public void setTitle(String title)
	{
		this.mTitle = title;
	}
	
	public void setContent(String details)
	{
		this.mContent = details == null ? "" : details.trim().replace("\n", " ");
	}
	
	public void setPath(String path)
	{
		this.mPath = path;
	}
	
	public String getPath()
	{
		return this.mPath;
	}
	
	public String getActionName()
	{
		return this.mActionName;
	}
	
	public int getId()
	{
		return this.mId;
	}
	
	public String getTitle()
	{
		return this.mTitle;
	}
	
	public String getContent()
	{
		return this.mContent;
	}
	
	public boolean isVoiceContent()
	{
		return this.isVoiceContent;
	}
	
	public boolean isLocked()
	{
		return this.isLocked;
	}

	/**
	 * Takes the flag as the memo provider stores it, read the same way as in the constructor.
	 */
	public void setVoiceContent(String isVoiceContent)
	{
		if (isVoiceContent != null) {
			// Both "True" in any case and exactly "1" set the flag. Any other non-null value
			// clears it, and null keeps the current value.
			this.isVoiceContent = isVoiceContent.equalsIgnoreCase("True") || isVoiceContent.equals("1");
		}
	}

	public void setLocked(String isLocked)
	{
		if (isLocked != null) {
			// Any value other than "True" (any case) or "1" clears the flag, and null keeps the
			// current value.
			this.isLocked = isLocked.equalsIgnoreCase("True") || isLocked.equals("1");
		}
	}
	
	public boolean isFavorite()
	{
		return isFavorite;	
	}
	
	public String getSearchCategory()
	{
		return mSearchCategory;
	}
	
	public String getSearchTerm()
	{
		return mSearchTerm;
	}
	
	public void setSearchTerm1(String searchTerm1)
	{
		this.mSearchTerm1 = searchTerm1;
	}
	
	public String getSearchTerm1()
	{
		return this.mSearchTerm1;
	}
		
	public boolean isMaxRecordingTimeElapsed() {
		return isMaxRecordingTimeElapsed;
	}

	@Override
	public String toString() {
		// The favorite flag, path, second search term, index and list count are left out of this
		// text.
		return "MemoData [mId=" + mId + ", mTitle=" + mTitle + ", mContent=" + mContent + ", isVoiceContent=" + isVoiceContent
				+ ", isLocked=" + isLocked + ", mDate=" + mDate + ", mActionName=" + mActionName + ", mSearchCategory=" + mSearchCategory
				+ ", mSearchTerm=" + mSearchTerm + "]";
	}
}
