package com.tendcloud.tenddata.game;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZipDownloadTask extends AsyncTask {

	/**
	 * Static, so every task instance shares it rather than each tracking its own download.
	 */
	public static boolean isRunning = false;
	private Context context;
	private JSONObject resultJson;

	public ZipDownloadTask(Context context, JSONObject json) {
		this.context = context;
		this.resultJson = json;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.download((String[]) params);
	}

	@Override
	protected void onPostExecute(Object s) {
		handleResult((String) s);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		reportProgress((Integer[]) values);
	}

	protected String download(String... params) {
		isRunning = true;
		String url = null;

		try {
			//先删除再创建文件夹
			File pack = new File(params[1]);
			// Wiping first keeps files from an earlier download out of the new content.
			deleteRecursive(pack);
			pack.mkdirs();

			//获取网络是的文件（为了保存为临时文件）
			URL zipUrl = new URL(params[0].toString());

			HttpURLConnection urlConn = (HttpURLConnection) zipUrl.openConnection();
			urlConn.setRequestProperty("Accept-Encoding", "");
			urlConn.setRequestProperty("Content-Type", "");
			urlConn.connect();
			// Any status other than 200 skips download and extraction, returning null with the
			// folder already emptied.
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = urlConn.getInputStream();
				FileOutputStream out = new FileOutputStream(params[1] + "/" + "tmp.zip");//生成一个临时文件
				try {
					byte[] buffer = new byte[1024];
					int count;
					while (-1 != (count = in.read(buffer))) {
						out.write(buffer, 0, count);
					}
					out.flush();
				} finally {
					// Both streams close even when a read or write fails; the exception then
					// reaches the outer catch and the result is null.
					out.close();
					in.close();
				}

				//解析生成的zip文件
				new ZipExtractor(params[1] + "/" + "tmp.zip", params[1] + "/").extract();

				// Only reached after the whole archive is unpacked; an extraction error leaves the
				// URL null.
				url = "file://" + params[1] + "/" + "index.html";
				GameLog.dForInternal("Decompress", url);
			}
		} catch (Throwable e) {
		}

		return url;
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	/**
	 * Runs with the result of download. The JSON object is changed in place, so whoever holds it
	 * sees the new url key; a null result is only logged.
	 */
	protected void handleResult(String s) {
		try {
			if (s != null) {
				if (resultJson != null) {
					try {
						resultJson.put("url", s);
					} catch (JSONException e) {
					}
				}
			} else {
				Log.e("TDZipDownload", "download error");
			}

			isRunning = false;
		} catch (Throwable t) {
		}
		super.onPostExecute(s);
	}

	/**
	 * Deletes depth-first because File.delete does not remove a non-empty directory; failures are
	 * ignored, so parts of the tree may remain.
	 */
	private void deleteRecursive(File file) {
		try {
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();// 删除文件
				} else if (file.isDirectory()) {
					File[] files = file.listFiles();
					if ((files == null) || (files.length == 0)) {
						file.delete();// 删除空文件夹
					} else {
						for (File subFile : files) {
							deleteRecursive(subFile);
						}
						file.delete();
					}
				}
			}
		} catch (Throwable t) {
		}
	}

	class ZipExtractor {
		private String zipPath;
		private String targetDir;

		public ZipExtractor(String inputZip, String destinationDirectory) {
			zipPath = inputZip;
			targetDir = destinationDirectory;
			// Creates the target folder itself at construction.
			createDirectory("");
		}

		// 解析
		public void extract() throws IOException {
			ZipInputStream stream = null;
			try {
				stream = new ZipInputStream(new FileInputStream(zipPath));
			} catch (Throwable e) {
				Log.e("Decompress", "unzip" + e.getMessage());
				return;
			}
			// an error while reading an entry ends the extraction and reaches the caller; the stream
			// is closed anyway
			try {
				ZipEntry entry;
				while ((entry = stream.getNextEntry()) != null) {
					GameLog.dForInternal("Decompress", "Unzipping " + entry.getName());
					// Entries whose path leads outside the target folder resolve to null and are
					// skipped.
					File entryFile = resolveEntry(entry.getName());
					if (entryFile == null) {
						continue;
					}
					if (entry.isDirectory()) {
						createDirectory(entry.getName());
					} else {
						// archives often list no entry for a file's folder
						entryFile.getParentFile().mkdirs();
						FileOutputStream fout = new FileOutputStream(entryFile);
						try {
							// ZipInputStream.read returns -1 at the end of the current entry, not
							// of the archive, so this copies one entry byte by byte.
							for (int c = stream.read(); c != -1; c = stream.read()) {
								fout.write(c);
							}
							stream.closeEntry();
						} finally {
							fout.close();
						}
					}
				}
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Throwable ee) {
					}
				}
			}
		}

		/**
		 * Canonical paths remove .. and resolve links before the prefix test, and the trailing
		 * separator stops a sibling such as /sd/pack2 from passing for /sd/pack. Example: with
		 * target /sd/pack, the entry ../x becomes /sd/x and is rejected; an entry naming the
		 * folder itself gives /sd/pack, which lacks the separator and is also rejected.
		 */
		private File resolveEntry(String name) throws IOException {
			File base = new File(targetDir).getCanonicalFile();
			File file = new File(base, name).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!file.getPath().startsWith(basePath)) {
				return null;
			}
			return file;
		}

		private void createDirectory(String dir) {
			try {
				File directory = new File(targetDir, dir);
				if (!directory.isDirectory()) {
					directory.mkdirs();
				}
			} catch (Throwable e) {
			}
		}
	}

}
