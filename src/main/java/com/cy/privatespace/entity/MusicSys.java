/*
 * Serializable record with the same ten public fields as Music, so instances can be placed into an
 * Intent or Bundle as extras.
 */
package com.cy.privatespace.entity;

import java.io.Serializable;

public class MusicSys implements Serializable{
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
		 * Leaves size null and packageId 0; both must be assigned directly after construction when
		 * they matter to the caller.
		 */
		public MusicSys(int id, String filePathFrom, String fileNameFrom,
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

		/**
		 * packageId is left out of the printed text.
		 */
		@Override
		public String toString() {
			return "VideoSys [id=" + id + ", filePathFrom=" + filePathFrom
					+ ", fileNameFrom=" + fileNameFrom + ", filePathNew="
					+ filePathNew + ", time=" + time + ", size=" + size
					+ ", duration=" + duration + ", fileType=" + fileType
					+ ", fileStyle=" + fileStyle + "]";
		}

		public MusicSys() {
		}

}
