/*
 * One magazine issue: its date and paired Arabic and English download links, thumbnails and
 * titles.
 */
package com.zentezo.model;

public class MagazineData {
	public String DownloadURL_ar;
	public String DownloadURL_eng;
	public String IssueDate;
	public String Thumbnail_ar;
	public String Thumbnail_eng;
	public String Title_ar;
	public String Title_eng;
}
