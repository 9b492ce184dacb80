/*
 * Holds the upload context that content providers share, giving subclasses read access through a
 * final getter.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

abstract class BaseContentProvider implements ContentProvider {

    private final UploadContext uploadContext;

    public BaseContentProvider(UploadContext uploadContext) {
        this.uploadContext = uploadContext;
    }

    protected final UploadContext getUploadContext() {
        return uploadContext;
    }
}
