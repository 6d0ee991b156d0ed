package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for AndroidX's FileProvider: hands out content://(authority)/(root name)/(path) URIs for
 * files under the roots its manifest meta-data (android.support.FILE_PROVIDER_PATHS) names, and serves
 * them read-only to the apps it grants them to.
 */
public class FileProvider extends ContentProvider {
	private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

	public static Uri getUriForFile(Context context, String authority, File file) {
		String path = canonical(file).getPath();
		Map.Entry<String, File> best = null;
		for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
			String rootPath = root.getValue().getPath();
			if ((path.equals(rootPath) || path.startsWith(rootPath + File.separator))
					&& (best == null || rootPath.length() > best.getValue().getPath().length())) {
				best = root;
			}
		}
		if (best == null) {
			throw new IllegalArgumentException("Failed to find configured root that contains " + path);
		}
		String relative = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Any mode other than "r" fails here. AndroidX's FileProvider also opens files in write
		// modes such as "w" and "rw".
		if (!"r".equals(mode)) {
			throw new FileNotFoundException("Read-only provider, mode " + mode);
		}
		return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = fileForUri(uri);
		String[] columns = projection != null ? projection : COLUMNS;
		MatrixCursor cursor = new MatrixCursor(columns, 1);
		Object[] row = new Object[columns.length];
		// Projected columns other than the name and size stay in the row here as nulls. AndroidX's
		// FileProvider leaves them out of the cursor.
		for (int i = 0; i < columns.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
				row[i] = file.getName();
			} else if (OpenableColumns.SIZE.equals(columns[i])) {
				row[i] = file.length();
			}
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String name = fileForUri(uri).getName();
		String mime = MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return mime != null ? mime : "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return fileForUri(uri).delete() ? 1 : 0;
	}

	private File fileForUri(Uri uri) {
		String path = uri.getEncodedPath();
		int split = path.indexOf('/', 1);
		String name = Uri.decode(path.substring(1, split < 0 ? path.length() : split));
		File root = roots(getContext(), uri.getAuthority()).get(name);
		if (root == null || split < 0) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		}
		File file = canonical(new File(root, Uri.decode(path.substring(split + 1))));
		if (!file.getPath().startsWith(root.getPath() + File.separator)) {
			throw new SecurityException("Resolved path jumped beyond configured root");
		}
		return file;
	}

	private static Map<String, File> roots(Context context, String authority) {
		ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
		if (info == null) {
			throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
		}
		Map<String, File> roots = new HashMap<>();
		try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
			if (in == null) {
				throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
			}
			for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				File base = null;
				switch (in.getName()) {
					case "files-path": base = context.getFilesDir(); break;
					case "cache-path": base = context.getCacheDir(); break;
					case "external-files-path": base = context.getExternalFilesDir(null); break;
					case "external-cache-path": base = context.getExternalCacheDir(); break;
					// Tags other than these four, such as root-path or external-path, give no root
					// in this stub. AndroidX's FileProvider maps them as well.
					default: break;
				}
				String path = in.getAttributeValue(null, "path");
				if (base != null) {
					roots.put(in.getAttributeValue(null, "name"), canonical(new File(base, path == null ? "" : path)));
				}
			}
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
		}
		return roots;
	}

	private static File canonical(File file) {
		try {
			return file.getCanonicalFile();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
		}
	}
}
