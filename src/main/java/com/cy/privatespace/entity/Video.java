/*
 * Mutable record for one video file held in public fields, built empty or through the
 * eight-argument constructor, with a toString for logging.
 */
package com.cy.privatespace.entity;

public class Video {

	public int id;
    public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String duration;
    public String fileType;
    public String fileStyle;
    public int packageId;
    
	/**
	 * Sets eight of the ten fields; size stays null and packageId 0 until assigned, and toString
	 * prints size but not packageId.
	 */
	public Video(int id, String filePathFrom, String fileNameFrom,
			String filePathNew, String time, String duration, String fileType,
			String fileStyle) {
		super();
		this.id = id;
		this.filePathFrom = filePathFrom;
		this.fileNameFrom = fileNameFrom;
		this.filePathNew = filePathNew;
		this.time = time;
		this.duration = duration;
		this.fileType = fileType;
		this.fileStyle = fileStyle;
	}
	
    @Override
	public String toString() {
		return "Video [id=" + id + ", filePathFrom=" + filePathFrom
				+ ", fileNameFrom=" + fileNameFrom + ", filePathNew="
				+ filePathNew + ", time=" + time + ", size=" + size
				+ ", duration=" + duration + ", fileType=" + fileType
				+ ", fileStyle=" + fileStyle + "]";
	}


	public Video() {
	}


    
    
}
