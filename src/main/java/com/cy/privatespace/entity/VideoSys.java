/*
 * Serializable record for one video file with the same ten public fields as Video, so it can be
 * passed in an Intent or Bundle.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class VideoSys implements Serializable{
		public int id;
		/**
		 * 文件来源路径
		 */
	    public String filePathFrom;
	    /**
		 * 文件名称
		 */
	    public String fileNameFrom;
	    /**
	     * 新文件所在路径
	     */
	    public String filePathNew;
	    /**
	     * Kept as a String; no format is enforced by this class.
	     */
	    public String time;
	    /**
	     * 文件大小
	     */
	    public String size;
	    /**
	     * 影片时长
	     */
	    public String duration;
	    /**
	     * 影片类型
	     */
	    public String fileType;
	    public String fileStyle;
	    /**
	     * 文件包id
	     */
	    public int packageId;
	    
	    
	    
		/**
		 * Sets eight fields; size and packageId keep null and 0, so code that reads them must
		 * assign them after construction.
		 */
		public VideoSys(int id, String filePathFrom, String fileNameFrom,
				String filePathNew, String time, String duration,
				String fileType, String fileStyle) {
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
			return "VideoSys [id=" + id + ", filePathFrom=" + filePathFrom
					+ ", fileNameFrom=" + fileNameFrom + ", filePathNew="
					+ filePathNew + ", time=" + time + ", size=" + size
					+ ", duration=" + duration + ", fileType=" + fileType
					+ ", fileStyle=" + fileStyle + "]";
		}

		public VideoSys() {
		}

}
