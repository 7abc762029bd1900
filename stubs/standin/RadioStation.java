// Stand-in for an internet radio station (an outside server that can't be reached here).
// HTTP on 127.0.0.1, on a plain ServerSocket so that header names go out in lower case as
// Icecast writes them:
//   /list.pls and /list.m3u  playlists that list the stream
//   /stream                  audio/mpeg with icy-name; when asked with "Icy-MetaData: 1", also
//                            icy-metaint and a StreamTitle block carrying the given title
//   /                        the station's web page (text/html); anything else is a 404
// It streams the given MP3 file over and over, or MPEG audio frames of silence when given none.
// Run alone: java -cp target/classes standin.RadioStation [port] [title] [file.mp3]
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class RadioStation implements Closeable {

	public static final String NAME = "Stand-in Radio";
	static final int META_INT = 8192;

	private final ServerSocket server;
	private final String title;
	private final byte[] audio;

	public RadioStation(int port, String title, File mp3) throws IOException {
		this.title = title;
		this.audio = mp3 != null ? Files.readAllBytes(mp3.toPath()) : silence(40);
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptLoop, "station-accept");
		accept.setDaemon(true);
		accept.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getLocalPort() + path;
	}

	/** MPEG-1 Layer III frames of silence: 128 kbit/s, 44.1 kHz, 417 bytes each. */
	public static byte[] silence(int frames) {
		byte[] out = new byte[417 * frames];
		for (int i = 0; i < frames; i++) {
			out[i * 417] = (byte) 0xFF;
			out[i * 417 + 1] = (byte) 0xFB;
			out[i * 417 + 2] = (byte) 0x90;
			out[i * 417 + 3] = (byte) 0x64;
		}
		return out;
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread t = new Thread(() -> serve(socket), "station-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String request = in.readLine();
			if (request == null) return;
			boolean wantsMeta = false;
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
				String lower = line.toLowerCase(Locale.US);
				if (lower.startsWith("icy-metadata:") && lower.substring(13).trim().equals("1")) wantsMeta = true;
			}
			String path = request.split(" ")[1].split("\\?")[0];
			OutputStream out = s.getOutputStream();
			switch (path) {
				case "/list.pls":
					reply(out, "200 OK", "audio/x-scpls", "[playlist]\nNumberOfEntries=1\nFile1=" + url("/stream")
							+ "\nTitle1=" + NAME + "\nLength1=-1\nVersion=2\n");
					break;
				case "/list.m3u":
					reply(out, "200 OK", "audio/x-mpegurl", "#EXTM3U\n#EXTINF:-1," + NAME + "\n" + url("/stream") + "\n");
					break;
				case "/stream":
					stream(out, wantsMeta);
					break;
				case "/":
					reply(out, "200 OK", "text/html; charset=utf-8", "<html><body><h1>" + NAME + "</h1></body></html>");
					break;
				default:
					reply(out, "404 Not Found", "text/plain", "not found\n");
			}
		} catch (IOException listenerGone) {
			// The listener hung up: this connection is over.
		}
	}

	private static void reply(OutputStream out, String status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.0 " + status + "\r\ncontent-type: " + type + "\r\ncontent-length: " + bytes.length
				+ "\r\nconnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	/** Sends the audio until the listener hangs up; with metadata, a block follows every META_INT bytes. */
	private void stream(OutputStream out, boolean wantsMeta) throws IOException {
		out.write(("HTTP/1.0 200 OK\r\ncontent-type: audio/mpeg\r\nicy-name: " + NAME + "\r\n"
				+ (wantsMeta ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
		boolean titleSent = false;
		int position = 0;
		while (true) {
			int chunk = wantsMeta ? META_INT : audio.length;
			for (int written = 0; written < chunk; ) {
				int n = Math.min(chunk - written, audio.length - position);
				out.write(audio, position, n);
				written += n;
				position = (position + n) % audio.length;
			}
			if (wantsMeta) {
				// As Icecast does, the title goes out once; later blocks are empty (a zero length byte).
				out.write(titleSent ? new byte[1] : metadata());
				titleSent = true;
			}
			out.flush();
		}
	}

	private byte[] metadata() {
		byte[] text = ("StreamTitle='" + title.replace("'", "") + "';").getBytes(StandardCharsets.UTF_8);
		int blocks = (text.length + 15) / 16;
		byte[] out = new byte[1 + blocks * 16];
		out[0] = (byte) blocks;
		System.arraycopy(text, 0, out, 1, text.length);
		return out;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
		String title = args.length > 1 ? args[1] : "Stand-in Artist - Stand-in Song";
		File mp3 = args.length > 2 ? new File(args[2]) : null;
		RadioStation station = new RadioStation(port, title, mp3);
		System.out.println(NAME + " on " + station.url("/list.pls") + " and " + station.url("/list.m3u"));
		Thread.currentThread().join();
	}
}
