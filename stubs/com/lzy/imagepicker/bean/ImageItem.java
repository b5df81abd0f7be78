// Stand-in for ImagePicker (com.lzy.imagepicker.bean.ImageItem): one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: file path, display name and MIME type (the app also writes its own marks here). */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public String mimeType;
}
