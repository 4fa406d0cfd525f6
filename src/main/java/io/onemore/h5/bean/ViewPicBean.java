/*
 * Holds a list of image strings and a current position; current is a boxed Integer that may be
 * null, and nothing checks it against the list size.
 */
package io.onemore.h5.bean;

import java.util.List;

public class ViewPicBean {
    private Integer current;
    private List<String> images;

    public Integer getCurrent() {
        return this.current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public List<String> getImages() {
        return this.images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
