package com.lanrirel.xgqb.net.request;

public class UploadImageRequest extends BaseRequest{
    String file;
    String image_type;

    public UploadImageRequest(String file, String image_type) {
        this.file = file;
        this.image_type = image_type;
    }
}
