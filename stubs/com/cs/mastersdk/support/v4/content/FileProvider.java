// Stand-in for the support library's FileProvider, shaded into com.cs.mastersdk (the served
// androidx/support artifacts are AARs off Maven Central, under their own package). A minimal provider:
// the folders it may hand out are named in the <paths> XML of its meta-data
// android.support.FILE_PROVIDER_PATHS (external-files-path, external-path); a file's content URI is
// content://<authority>/<folder name>/<path in the folder>, and openFile hands that file out read-only.
package com.cs.mastersdk.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * There is no attachInfo override, so a provider declared exported or without grantUriPermissions
 * is not refused with a SecurityException, as the support class refuses it.
 */
public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        String name = null;
        String root = "";
        for (Map.Entry<String, File> folder : folders(context, authority).entrySet()) {
            String dir = canonical(folder.getValue());
            if ((path.equals(dir) || path.startsWith(dir + "/")) && dir.length() > root.length()) {
                name = folder.getKey();
                root = dir;
            }
        }
        if (name == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + Uri.encode(name) + Uri.encode(path.substring(root.length()), "/")).build();
    }

    /** Folder name to folder, from the paths XML of the provider with this authority. */
    private static Map<String, File> folders(Context context, String authority) {
        Map<String, File> folders = new LinkedHashMap<>();
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null) {
            throw new IllegalArgumentException("No " + META_DATA_FILE_PROVIDER_PATHS + " for " + authority);
        }
        try (XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt(META_DATA_FILE_PROVIDER_PATHS))) {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only these two tags give folders here; files-path, cache-path,
                // external-cache-path and root-path entries are skipped, while the support class
                // maps them too.
                File base = "external-files-path".equals(xml.getName()) ? context.getExternalFilesDir(null)
                        : "external-path".equals(xml.getName()) ? Environment.getExternalStorageDirectory() : null;
                if (base != null) {
                    folders.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
        }
        return folders;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        String name = uri.getPathSegments().get(0);
        File folder = folders(getContext(), uri.getAuthority()).get(name);
        if (folder == null) {
            // An unknown folder name throws FileNotFoundException here, so query answers null and
            // delete answers 0, where the support class throws IllegalArgumentException.
            throw new FileNotFoundException("Unable to find configured root for " + uri);
        }
        File file = new File(folder, uri.getPath().substring(name.length() + 1));
        if (!canonical(file).startsWith(canonical(folder))) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only; the support class opens it in
        // the mode asked for.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileOf(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
