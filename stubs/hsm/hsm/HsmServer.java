package hsm;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the network hardware security module, which these machines lack. It is not the
 * device: it listens on 127.0.0.1, reads one DER HsmRequest at a time on each connection (one
 * thread per connection) and writes one HsmResponse, in the layouts the SDK's codec classes use:
 * SEQUENCE { version, respType, [respType] EXPLICIT body, GeneralizedTime }, where the body is
 * SEQUENCE { INTEGER 0, fields... } on success and a bare INTEGER status code on failure. Its
 * cryptography is done by BouncyCastle and its keys live only as long as the process.
 *
 * Start: java hsm.HsmServer [port] (13556 by default).
 */
public class HsmServer {

	static final int SDR_BASE = 0x01000000;
	static final int SDR_UNKNOWERR = SDR_BASE + 0x01;
	static final int SDR_NOTSUPPORT = SDR_BASE + 0x02;
	static final int SDR_KEYNOTEXIST = SDR_BASE + 0x08;
	static final int SDR_ALGNOTSUPPORT = SDR_BASE + 0x09;
	static final int SDR_PKOPERR = SDR_BASE + 0x0B;
	static final int SDR_SKOPERR = SDR_BASE + 0x0C;
	static final int SDR_VERIFYERR = SDR_BASE + 0x0E;
	static final int SDR_INARGERR = SDR_BASE + 0x1D;

	static final SecureRandom RANDOM = new SecureRandom();

	/** One served opcode: takes the request SEQUENCE and gives the reply fields after the status. */
	interface Op {
		ASN1Encodable[] run(ASN1Sequence request) throws Exception;
	}

	/** A status code for the reply. */
	static class HsmError extends Exception {
		final int code;

		HsmError(int code) {
			super("status 0x" + Integer.toHexString(code));
			this.code = code;
		}
	}

	static final Map<Integer, Op> OPS = new ConcurrentHashMap<Integer, Op>();
	private static final AtomicInteger HANDLES = new AtomicInteger(0x100);

	static {
		OPS.put(1, req -> new ASN1Encodable[] { req.getObjectAt(0) });
		OPS.put(2, req -> new ASN1Encodable[] { new ASN1Integer(newHandle()) });
		OPS.put(4, req -> new ASN1Encodable[] { new ASN1Integer(newHandle()) });
		OPS.put(7, req -> new ASN1Encodable[] { new DEROctetString(random(integer(req, 1))) });
		SymmetricOps.register();
		HomomorphicOps.register();
		RsaOps.register();
		EccOps.register();
		Sm9Ops.register();
	}

	private final ServerSocket server;

	private HsmServer(int port) throws IOException {
		server = new ServerSocket(port, 256, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		HsmServer hsm = new HsmServer(args.length > 0 ? Integer.parseInt(args[0]) : 13556);
		System.out.println("stand-in HSM listening on 127.0.0.1:" + hsm.getPort());
		hsm.acceptLoop();
	}

	/** Binds the port (0 for any free one) and serves on a daemon thread. */
	public static HsmServer start(int port) throws IOException {
		HsmServer hsm = new HsmServer(port);
		Thread t = new Thread(hsm::acceptLoop, "stand-in-hsm");
		t.setDaemon(true);
		t.start();
		return hsm;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "stand-in-hsm-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			ASN1InputStream in = new ASN1InputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			ASN1Primitive obj;
			while ((obj = in.readObject()) != null) {
				out.write(handle(obj));
				out.flush();
			}
		} catch (IOException e) {
			// connection dropped
		}
	}

	/** One request in, one encoded reply out. */
	static byte[] handle(ASN1Primitive obj) throws IOException {
		ASN1Sequence msg = ASN1Sequence.getInstance(obj);
		int type = ASN1Integer.getInstance(msg.getObjectAt(1)).getValue().intValue();
		ASN1Encodable body;
		try {
			Op op = OPS.get(type);
			if (op == null) {
				throw new HsmError(SDR_NOTSUPPORT);
			}
			ASN1Sequence request = ASN1Sequence.getInstance((ASN1TaggedObject) msg.getObjectAt(2), false);
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(new ASN1Integer(0));
			for (ASN1Encodable e : op.run(request)) {
				v.add(e);
			}
			body = new DERSequence(v);
		} catch (HsmError e) {
			body = new ASN1Integer(e.code);
		} catch (Exception e) {
			body = new ASN1Integer(SDR_UNKNOWERR);
		}
		ASN1EncodableVector reply = new ASN1EncodableVector();
		reply.add(msg.getObjectAt(0));
		reply.add(new ASN1Integer(type));
		reply.add(new DERTaggedObject(true, type, body));
		reply.add(new ASN1GeneralizedTime(new Date()));
		return new DERSequence(reply).getEncoded("DER");
	}

	static int newHandle() {
		return HANDLES.incrementAndGet();
	}

	static byte[] random(int len) throws HsmError {
		if (len < 1) {
			throw new HsmError(SDR_INARGERR);
		}
		return randomBytes(len);
	}

	static byte[] randomBytes(int len) {
		byte[] b = new byte[len];
		RANDOM.nextBytes(b);
		return b;
	}

	static int integer(ASN1Sequence req, int i) {
		return ASN1Integer.getInstance(req.getObjectAt(i)).getValue().intValue();
	}

	static BigInteger bigInteger(ASN1Sequence req, int i) {
		return ASN1Integer.getInstance(req.getObjectAt(i)).getValue();
	}

	static byte[] octets(ASN1Sequence req, int i) {
		return ASN1OctetString.getInstance(req.getObjectAt(i)).getOctets();
	}

	static ASN1Sequence sequence(ASN1Sequence req, int i) {
		return ASN1Sequence.getInstance(req.getObjectAt(i));
	}
}
