/*
 * Holder for one image or video row: ten public fields, each also reachable through a getter and
 * setter, built either empty or from all ten values at once. Unlike Image and Video it carries
 * both resolution and videoTime, and toString prints every field including packageId.
 */
package com.cy.privatespace.entity;

public class ImageVideoDbBean {
	public String filePathFrom;
    public String fileNameFrom;
    public String filePathNew;
    public String time;
    public String size;
    public String videoTime;
    public String resolution;
    public String fileType;
    public String fileStyle;
    public int packageId;

    public String getFileNameFrom() {
        return fileNameFrom;
    }

    public String getFilePathFrom() {
        return filePathFrom;
    }

    public String getFilePathNew() {
        return filePathNew;
    }

    public String getFileStyle() {
        return fileStyle;
    }

    public String getFileType() {
        return fileType;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setFileNameFrom(String fileNameFrom) {
        this.fileNameFrom = fileNameFrom;
    }

    public void setFilePathFrom(String filePathFrom) {
        this.filePathFrom = filePathFrom;
    }

    public void setFilePathNew(String filePathNew) {
        this.filePathNew = filePathNew;
    }

    public void setFileStyle(String fileStyle) {
        this.fileStyle = fileStyle;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, so a logged row shows its complete state.
        return "ImageVideoDbBean{" +
                "filePathFrom='" + filePathFrom + '\'' +
                ", fileNameFrom='" + fileNameFrom + '\'' +
                ", filePathNew='" + filePathNew + '\'' +
                ", time='" + time + '\'' +
                ", size='" + size + '\'' +
                ", videoTime='" + videoTime + '\'' +
                ", resolution='" + resolution + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileStyle='" + fileStyle + '\'' +
                ", packageId=" + packageId +
                '}';
    }

    /**
     * Parameters follow the field declaration order. The first nine are Strings in a row, so
     * swapping time and size, or size and videoTime, still compiles and silently stores values in
     * the wrong fields; callers must keep this exact order.
     */
    public ImageVideoDbBean (String filePathFrom, String fileNameFrom, String filePathNew, String time, String size, String videoTime, String resolution, String fileType, String fileStyle, int packageId) {
        this.filePathFrom = filePathFrom;
        this.fileNameFrom = fileNameFrom;
        this.filePathNew = filePathNew;
        this.time = time;
        this.size = size;
        this.videoTime = videoTime;
        this.resolution = resolution;
        this.fileType = fileType;
        this.fileStyle = fileStyle;
        this.packageId = packageId;
    }

    /**
     * Leaves every String null and packageId 0 for the setters or direct assignment to fill.
     */
    public ImageVideoDbBean () {
    }


}
