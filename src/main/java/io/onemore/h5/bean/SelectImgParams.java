/*
 * Mutable settings for picking an image: crop flag and size, camera package, length, source type
 * and source URL. Crop sizes fall back to 960 when unset, zero or negative, so the getters always
 * return a positive size.
 */
package io.onemore.h5.bean;

public class SelectImgParams {
    private boolean autoCrop;
    private String cameraPkg;
    private int cropHeight;
    private int cropWith;
    private String length;
    private String srcType;
    private String srcUrl;

    public String getCameraPkg() {
        return this.cameraPkg;
    }

    public void setCameraPkg(String cameraPkg) {
        this.cameraPkg = cameraPkg;
    }

    public Boolean getAutoCrop() {
        return Boolean.valueOf(this.autoCrop);
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; the getter boxes the
     * stored primitive and never returns null.
     */
    public void setAutoCrop(Boolean autoCrop) {
        this.autoCrop = autoCrop.booleanValue();
    }

    /**
     * An unset width of 0 or a width of -5 both read back as 960, while 720 reads back as 720.
     */
    public int getCropWith() {
        return this.cropWith > 0 ? this.cropWith : 960;
    }

    public void setCropWith(int cropWith) {
        this.cropWith = cropWith;
    }

    public int getCropHeight() {
        return this.cropHeight > 0 ? this.cropHeight : 960;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSrcType() {
        return this.srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getSrcUrl() {
        return this.srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
