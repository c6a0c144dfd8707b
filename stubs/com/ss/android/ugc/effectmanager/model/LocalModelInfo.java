// Stand-in for the effect platform's installed-model record (closed effect SDK): the file's uri,
// name and (unknown) md5.
package com.ss.android.ugc.effectmanager.model;

import android.net.Uri;

import java.io.File;

public final class LocalModelInfo {
    private final Uri uri;
    private final String name;

    private LocalModelInfo(Uri uri, String name) {
        this.uri = uri;
        this.name = name;
    }

    public static LocalModelInfo fromFile(String path) {
        File file = new File(path);
        return new LocalModelInfo(Uri.fromFile(file), file.getName());
    }

    public Uri getUri() { return uri; }

    public String getName() { return name; }

    public String getMd5() { return null; }
}
