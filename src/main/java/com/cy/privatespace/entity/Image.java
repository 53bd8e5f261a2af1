/*
 * Mutable holder for one stored image record, kept in public fields and printed by toString for
 * logging.
 */
package com.cy.privatespace.entity;

public class Image {

	public int id;
    public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String resolution;
    public String fileType;
    public String fileStyle;
    public int packageId;
	
    /**
     * packageId is not part of this text.
     */
    @Override
	public String toString() {
		return "Image [id=" + id + ", filePathFrom=" + filePathFrom
				+ ", fileNameFrom=" + fileNameFrom + ", filePathNew="
				+ filePathNew + ", time=" + time + ", size=" + size
				+ ", resolution=" + resolution + ", fileType=" + fileType
				+ ", fileStyle=" + fileStyle + "]";
	}
    
	/**
	 * Sets seven of the ten fields; size, fileStyle and packageId keep their defaults of null,
	 * null and 0 until assigned directly.
	 */
	public Image(int id, String filePathFrom, String fileNameFrom,
			String filePathNew, String time, String resolution, String fileType) {
		super();
		this.id = id;
		this.filePathFrom = filePathFrom;
		this.fileNameFrom = fileNameFrom;
		this.filePathNew = filePathNew;
		this.time = time;
		this.resolution = resolution;
		this.fileType = fileType;
	}
	 
    
    public Image() {
    	
	}
}
