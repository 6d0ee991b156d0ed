package com.google.android.gms.games.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.common.data.DataHolder;
import contents.ContentsHandle;
import games.snapshot.SnapshotCallbacksBase;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import snapshotdata.SnapshotMetadataHolder;

/**
 * Stand-in for Play services' games service (IGamesService), which the Play services app binds a
 * games client to; it is not rebuilt here. BaseGmsClient.connect hands one to the client for the
 * client's account. The client's GamesService proxy reaches it through binder transactions, and it
 * answers through the callbacks the client hands it (in this process, by calling them). It keeps the
 * account's saved games in files under filesDir/games_snapshots/(account)/ (name.bin with the
 * bytes, name.meta with description and time), so a committed snapshot opens again later. With one
 * store there are no conflicts. An opened snapshot stays open until it is committed or its contents
 * are closed (discarded); until then another open of it finds its contents unavailable.
 */
public final class GamesServiceHost extends Binder {
	private static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9._~-]{1,100}");
	private final File dir;
	private final Map<String, ContentsHandle> openContents = new HashMap<>();

	public GamesServiceHost(Context context, Account account) {
		dir = new File(new File(context.getFilesDir(), "games_snapshots"), account.name);
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		data.enforceInterface(DESCRIPTOR);
		if (code == 7) {
			// sendInitInfo: the window for popups; no popups are shown here.
			return true;
		}
		SnapshotCallbacksBase callbacks = (SnapshotCallbacksBase) data.readStrongBinder();
		Object[] args = data.readArray(getClass().getClassLoader());
		switch (code) {
			case 2: // commitSnapshot(id, description, bytes)
				callbacks.onSnapshotCommitted(write((String) args[0], (String) args[1], (byte[]) args[2]));
				break;
			case 3: // openSnapshot(name, create, conflict policy)
				// The conflict policy in args[2] is never read, unlike the Play services games
				// service, which resolves conflicts by it; with one store no conflict arises here.
				open(callbacks, (String) args[0], (Boolean) args[1]);
				break;
			case 4: // signOut
				callbacks.onComplete();
				break;
			case 5: // resolveSnapshotConflict(conflict id, id, description, bytes): commits, then reopens
				// The conflict id in args[0] is ignored.
				DataHolder committed = write((String) args[1], (String) args[2], (byte[]) args[3]);
				if (committed.getStatusCode() == 0) {
					open(callbacks, (String) args[1], true);
				} else {
					callbacks.onSnapshotOpened(committed, null);
				}
				break;
			default: // 1 notifyDisconnect, 6 flush, 8 registerConnection: nothing is queued or answered
				break;
		}
		return true;
	}

	private void open(SnapshotCallbacksBase callbacks, String name, boolean create) {
		if (name == null || !NAME.matcher(name).matches()) {
			// An invalid name.
			callbacks.onSnapshotOpened(new DataHolder(10), null);
			return;
		}
		File data = new File(dir, name + ".bin");
		if (!data.isFile() && !create) {
			// No snapshot by this name.
			callbacks.onSnapshotOpened(new DataHolder(4000), null);
			return;
		}
		ContentsHandle open = openContents.get(name);
		if (open != null && !open.isClosed()) {
			// Still open from an earlier open that was neither committed nor discarded.
			callbacks.onSnapshotOpened(new DataHolder(4002), null);
			return;
		}
		DataHolder opened;
		ContentsHandle contents = null;
		try {
			byte[] bytes = data.isFile() ? Files.readAllBytes(data.toPath()) : new byte[0];
			Properties meta = readMeta(name);
			opened = new DataHolder(0, new SnapshotMetadataHolder(name, meta.getProperty("description", ""),
					Long.parseLong(meta.getProperty("lastModified", "0"))));
			contents = new ContentsHandle(bytes);
			openContents.put(name, contents);
		} catch (IOException | NumberFormatException e) {
			opened = new DataHolder(8);
		}
		callbacks.onSnapshotOpened(opened, contents);
	}

	/** Writes a snapshot's bytes and metadata; a null description keeps the stored one. */
	private DataHolder write(String name, String description, byte[] bytes) {
		long now = System.currentTimeMillis();
		try {
			if (description == null) {
				description = readMeta(name).getProperty("description", "");
			}
			Properties meta = new Properties();
			meta.setProperty("description", description);
			meta.setProperty("lastModified", String.valueOf(now));
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("Cannot create " + dir);
			}
			Files.write(new File(dir, name + ".bin").toPath(), bytes);
			try (OutputStream out = new FileOutputStream(new File(dir, name + ".meta"))) {
				meta.store(out, null);
			}
		} catch (IOException e) {
			return new DataHolder(8);
		}
		openContents.remove(name);
		return new DataHolder(0, new SnapshotMetadataHolder(name, description, now));
	}

	private Properties readMeta(String name) throws IOException {
		Properties meta = new Properties();
		File file = new File(dir, name + ".meta");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				meta.load(in);
			}
		}
		return meta;
	}
}
