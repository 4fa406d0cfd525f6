/*
 * Mutable holder for video settings and results: duration, pixel size, byte size, source URL,
 * thumbnail and video paths and a wrap size string. Only the pixel size has a default; the numbers
 * start at zero and the other strings at null.
 */
package io.onemore.h5.bean;

public class SelectVideoParams {
    private int duration;
    /**
     * Kept as one width*height string; nothing here parses or checks that format.
     */
    private String pixels = "480*480";
    private long size;
    private String srcUrl;
    private String thumbPath;
    private String videoPath;
    private String wrapSize;

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPixels() {
        return this.pixels;
    }

    public void setPixels(String pixels) {
        this.pixels = pixels;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSrcUrl() {
        return this.srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWrapSize(String wrapSize) {
        this.wrapSize = wrapSize;
    }

    public String getWrapSize() {
        return this.wrapSize;
    }
}
