/*
 * Keeps a pool of TCP connections to each configured hardware security module (HSM) and carries
 * encoded requests and replies over them. Loading the class reads the zayk4j.ini settings, unless
 * addresses are already set in ZaykJceGlobal. It then sizes a free-slot queue per HSM, connects
 * every slot, opens a device and then a session on each HSM, and starts a heartbeat timer. Callers
 * pick an HSM with ZAYK_SelectHsm, and ZAYK_SendAndReceive borrows a slot index from that HSM's
 * queue, writes the request, reads one ASN.1-length-framed reply and gives the slot back. Sockets,
 * streams, queues and handles live in static arrays of ZaykJceGlobal indexed by HSM and slot,
 * while HsmState here marks each HSM as usable (0), excluded (1) or failed at a given time. A
 * failed send or receive rebuilds every socket of that HSM and reopens its device and session.
 */
package com.rentetia.sdf.api.socket;

import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.HsmResponse;
import com.rentetia.sdf.api.codec.OpenDeviceRequest;
import com.rentetia.sdf.api.codec.OpenDeviceResponse;
import com.rentetia.sdf.api.codec.OpenSessionRequest;
import com.rentetia.sdf.api.codec.OpenSessionResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.exception.ZaykException;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.provider.ZaykOperType;
import com.rentetia.sdf.api.sdk.ZaykSDF;
import com.rentetia.sdf.api.share.DataTypeChange;
import org.bouncycastle.asn1.ASN1Integer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ZaykSocketService {
    public static int forInit = 0;
    /**
     * Connect timeout in seconds; ZAYK_Create multiplies it by 1000 for Socket.connect.
     */
    private static int ConnectTimeOut = 5;//默认5秒

    /**
     * Lower-cased os.name; ZAYK_ReadConfig looks for "linux" in it to choose the default ini path.
     */
    private static String OS = System.getProperty("os.name").toLowerCase();
    /**
     * Sized from ZaykJceGlobal.HSMNUM as it stands when this field initializer runs, which is
     * before the static block below recomputes HSMNUM. The value 1 is a separate marker: ZAYK_Init
     * sets it when no slot of any HSM connects, ZAYK_ReloadHsm sets it when an address leaves the
     * config, and ZAYK_RepairAllHsm skips HSMs holding it.
     */
    private static long[] HsmState = new long[ZaykJceGlobal.HSMNUM];//加密机状态值,0表示正常，非0表示状态不正常，记录时间的毫秒数
    /**
     * Daemon heartbeat timer; reInit cancels it before creating a new one, so only one schedule
     * runs after a reInit.
     */
    private static Timer timer;

    static {
        // Any exception in this block, including a failed HSM-count check or a bad number, is
        // caught at the end and only logged, so the class still loads with whatever state had been
        // reached and the later setup steps are skipped.
        try {
            // When isIpSet is true, the addresses already in ZaykJceGlobal.serverIP are used and
            // the ini file is not read at all; the other branch takes every setting from the file.
            if (!ZaykJceGlobal.isIpSet) {
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYKJceGlobal.isIpSet=" + ZaykJceGlobal.isIpSet, 0);
                // 读取配置文件,文件名为：zayk4j.ini
                ZaykJceGlobal.serverIP = ZAYK_ReadConfig("HsmIp");
                // ZAYK_Create reads only localPlatPort[0], so one port serves every HSM address.
                ZaykJceGlobal.localPlatPort = ZAYK_ReadConfig("HsmPort");
                String ConnectTimeOutStr = null;
                String socketTimeOutStr = null;
                String socketNumStr = null;
                String heartBeatSleepTimeStr = null;
                String connectFreeTimeStr = null;
                String[] value = null;
                // A missing key or an unreadable file makes ZAYK_ReadConfig return null; the
                // string then stays null and the default below is chosen.
                value = ZAYK_ReadConfig("ConnectTimeOut");
                ConnectTimeOutStr = (value == null) ? null : value[0];
                value = ZAYK_ReadConfig("SocketTimeOut");
                socketTimeOutStr = (value == null) ? null : value[0];
                value = ZAYK_ReadConfig("ConnectCount");
                socketNumStr = (value == null) ? null : value[0];
                value = ZAYK_ReadConfig("HeartBeatSleepTime");
                heartBeatSleepTimeStr = (value == null) ? null : value[0];
                value = ZAYK_ReadConfig("ConnectFreeTime");
                connectFreeTimeStr = (value == null) ? null : value[0];

                ZaykLog.JCE_LOG("======>> ZAYKSocketService.serverIP=" + Arrays.toString(ZaykJceGlobal.serverIP), 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.localPlatPort=" + Arrays.toString(ZaykJceGlobal.localPlatPort), 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.connectTimeOutStr=" + ConnectTimeOutStr, 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.socketTimeOutStr=" + socketTimeOutStr, 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.socketNumStr=" + socketNumStr, 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.connectFreeTimeStr=" + connectFreeTimeStr, 0);
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.heartBeatSleepTimeStr=" + heartBeatSleepTimeStr, 0);

                // Values are parsed with the Integer constructor, so a non-numeric value throws
                // NumberFormatException, which the outer catch logs before any connection is made.
                if (ConnectTimeOutStr != null) {
                    ConnectTimeOut = new Integer(ConnectTimeOutStr).intValue();
                } else {
                    ConnectTimeOut = 5;
                }
                // Read timeout in seconds, applied to each socket with setSoTimeout(socketTimeOut
                // * 1000); 50 when not configured.
                if (socketTimeOutStr == null) {
                    ZaykJceGlobal.socketTimeOut = 50;
                } else {
                    ZaykJceGlobal.socketTimeOut = new Integer(socketTimeOutStr).intValue();
                }
                // Sockets per HSM, and also the capacity of each free-slot queue. Values outside
                // 1..2000 fall back to 200; ConnectCount=0 and ConnectCount=5000 both give 200.
                if (socketNumStr == null) {
                    ZaykJceGlobal.SOCKETNUM = 200;
                } else {
                    ZaykJceGlobal.SOCKETNUM = new Integer(socketNumStr).intValue();
                    if (ZaykJceGlobal.SOCKETNUM > 2000 || ZaykJceGlobal.SOCKETNUM < 1) {
                        ZaykJceGlobal.SOCKETNUM = 200;
                    }
                }

                // HSMNUM follows the number of comma-separated HsmIp entries; HsmIp=a,b; gives 2.
                if (ZaykJceGlobal.serverIP == null) {
                    ZaykJceGlobal.HSMNUM = 0;
                } else {
                    ZaykJceGlobal.HSMNUM = ZaykJceGlobal.serverIP.length;
                }

                // More than ten addresses abort the rest of the setup through the outer catch.
                if (ZaykJceGlobal.HSMNUM > 10) {
                    ZaykLog.JCE_LOG("------> ZAYKSocketService.Hsm Num Err ZAYKJceGlobal.HSMNUM > " + ZaykJceGlobal.HSMNUM, 0);
                    throw new ZaykException("Init Hsm Num Err ZAYKJceGlobal.HSMNUM > " + ZaykJceGlobal.HSMNUM);
                }


                // Heartbeat period in minutes: ConnectFreeTime wins, then HeartBeatSleepTime,
                // otherwise 5. Zero or a negative value leaves the heartbeat timer unscheduled
                // below.
                if (connectFreeTimeStr != null) {
                    ZaykJceGlobal.socketFreeTime = Integer.valueOf(connectFreeTimeStr);
                } else if (heartBeatSleepTimeStr != null) {
                    ZaykJceGlobal.socketFreeTime = Integer.valueOf(heartBeatSleepTimeStr);
                } else {
                    ZaykJceGlobal.socketFreeTime = 5;
                }
            } else {
                // Preset-address path: fixed defaults only, with no SocketTimeOut or ConnectCount
                // read, so SOCKETNUM keeps whatever value ZaykJceGlobal already holds.
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYKJceGlobal.isIpSet 2 =" + ZaykJceGlobal.isIpSet, 0);
                ConnectTimeOut = 5;

                ZaykJceGlobal.socketFreeTime = 5;

                ZaykJceGlobal.socketTimeOut = 50;
                if (ZaykJceGlobal.serverIP == null) {
                    ZaykJceGlobal.HSMNUM = 0;
                } else {
                    ZaykJceGlobal.HSMNUM = ZaykJceGlobal.serverIP.length;
                }
            }

            // Each HSM gets a bounded queue of free slot indexes with room for every slot;
            // ZAYK_Init fills it.
            for (int i = 0; i < ZaykJceGlobal.HSMNUM; i++) {
                ZaykJceGlobal.hsmSocketQueue[i] =
                        new ArrayBlockingQueue<Integer>(ZaykJceGlobal.SOCKETNUM);
            }
            // Repeats the count check so that the preset-address path, which skipped the first
            // one, is also bounded.
            if (ZaykJceGlobal.HSMNUM > 10) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.Hsm Num Err ZAYKJceGlobal.HSMNUM>" + ZaykJceGlobal.HSMNUM, 0);
                throw new ZaykException("Init Hsm Num Err ZAYKJceGlobal.HSMNUM>" + ZaykJceGlobal.HSMNUM);
            }

            // Order matters: sockets must exist before OpenDevice can send, and OpenSession sends
            // the device handle and time that OpenDevice stored.
            ZAYK_Init();

            ZAYK_OpenDevice();
            ZAYK_OpenSession();

            if (ZaykJceGlobal.socketFreeTime > 0) {
                timer = new Timer("HeartBeat", true);
                // First beat after 1 second, then every socketFreeTime minutes; a value of 5 gives
                // 5 * 1000 * 60 = 300000 ms.
                timer.scheduleAtFixedRate(new HeartTask(), 1000, ZaykJceGlobal.socketFreeTime * 1000 * 60);
            }
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.readConfig() => Error! ", e, 0);
        }

    }

    /**
     * Computes the total byte length of an ASN.1 element from its leading bytes: tag, length byte
     * and, in the long form, the length octets that follow. Returns 0 for null or too-short input,
     * which ZAYK_Receive treats as nothing more to read.
     */
    private static int GetASN1Len(byte[] asn1EncodeData) {
        if (asn1EncodeData == null) {
            ZaykLog.JCE_LOG("------>ZAYKSocketService.GetASN1Len =>asn1EncodeData==null ", ZaykJceGlobal.JCE_LOG_DEBUG);
            return 0;
        }
        if (asn1EncodeData.length < 2) {
            ZaykLog.JCE_LOG("------>ZAYKSocketService.GetASN1Len =>asn1EncodeData.length<2", ZaykJceGlobal.JCE_LOG_DEBUG);
            return 0;
        }
        byte[] tmp;
        // Adding 128 to the signed length byte turns a long-form marker 0x81..0x89 into the count
        // of following length octets, 1..9; a short-form byte such as 0x20 becomes 160 and takes
        // the else branch.
        int len = asn1EncodeData[1] + 128;
        int dataTmpLen = 0;
        if (len > 0 && len < 10) {
            if (asn1EncodeData.length < len + 2) {
                ZaykLog.JCE_LOG("------>ZAYKSocketService.GetASN1Len =>asn1EncodeData.length=" + asn1EncodeData.length, 0);
                ZaykLog.JCE_LOG("------>ZAYKSocketService.GetASN1Len =>len" + len, 0);
                return 0;
            }
            // Example: for a header 30 82 the two octets after it are converted with
            // DataTypeChange.ByteArraytoint, and the total is that value plus 2 length octets plus
            // the tag and length bytes.
            tmp = new byte[len];
            System.arraycopy(asn1EncodeData, 2, tmp, 0, len);
            dataTmpLen = DataTypeChange.ByteArraytoint(tmp);
            dataTmpLen = dataTmpLen + len + 2;
        } else {
            // Short form: the single length byte is converted and 2 is added for the tag and
            // length bytes.
            tmp = new byte[1];
            System.arraycopy(asn1EncodeData, 1, tmp, 0, 1);
            dataTmpLen = DataTypeChange.ByteArraytoint(tmp);
            dataTmpLen = dataTmpLen + 2;
        }
        return dataTmpLen;
    }

    //***********************************************************************************
    // Function name:   ZAYK_ReadConfig
    // Description:     Read the configuration information from configuration file.
    // Input:
    //					@param Item
    //						要读取的配置文件中的小节名称
    // Output:			@return
    //						配置项的值, 读取失败时为 null
    //************************************************************************************
    public static String[] ZAYK_ReadConfig(final String Item) {
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_ReadConfig().", ZaykJceGlobal.JCE_LOG_DEBUG);
        String path = null;

        // Default location is /etc/zayk4j.ini on Linux and zayk4j.ini in the user's home
        // elsewhere; the system property zayk.config.path.java.sdf replaces either.
        if (OS.indexOf("linux") >= 0) {
            path = "/etc/zayk4j.ini";
        } else {
            path = System.getProperty("user.home") + "/zayk4j.ini";
        }
        // The file is read again on every call, which is how ZAYK_ReloadHsm sees address edits
        // made after startup.
        path = System.getProperty("zayk.config.path.java.sdf", path);
        Properties prop = new Properties();
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(path));
            prop.load(in);
            in.close();
            Iterator<String> it = prop.stringPropertyNames().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Keys match without regard to case, and the first matching key met in the
                // property set is used.
                if (key.equalsIgnoreCase(Item)) {
                    String str = prop.getProperty(key);
                    // Only the text before the first semicolon is kept, so a value needs a
                    // trailing ';'. Without one, indexOf gives -1, the array allocation throws,
                    // and the catch leads to a null return. For example, ConnectCount=50; yields
                    // {"50"}.
                    int semicolon = str.indexOf(";");
                    byte[] content = new byte[semicolon];
                    System.arraycopy(str.getBytes(), 0, content, 0, content.length);
                    in.close();
                    String[] itemStr = null;
                    ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_ReadConfig()" + Item + "=" + new String(content), ZaykJceGlobal.JCE_LOG_DEBUG);
                    // Only HsmIp is split on commas, so HsmIp=a,b; yields {"a","b"}; any other key
                    // returns its whole text as one element.
                    if (Item.equalsIgnoreCase("HsmIp")) {
                        itemStr = new String(content).split(",");
                        return itemStr;
                    }
                    itemStr = new String[1];
                    itemStr[0] = new String(content);
                    return itemStr;
                }
            }
            in.close();
        } catch (Exception e) {
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_ReadConfig() => Exp：", e, ZaykJceGlobal.JCE_LOG_DEBUG);
        }
        return null;
    }


    //***********************************************************************************
    // Function name:   ZAYK_Create
    // Description:     Create the socket,and connect to HSM.
    // Output:			@return
    //						0 : 正确
    //						1 : 错误
    //************************************************************************************
    private static int ZAYK_Create(final int HsmNum, final int SocketNum) throws Exception {
        // Opens slot SocketNum of HSM HsmNum and stores buffered data streams for it in
        // ZaykJceGlobal. Returns 1 only when that HSM's address is null; a connection failure
        // nulls the socket slot and rethrows, so callers must handle both outcomes.
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Create() => " + "SocketNum: " + SocketNum + " & HsmNum:" + HsmNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        if (ZaykJceGlobal.serverIP[HsmNum] == null) {
            ZaykLog.JCE_LOG("------> serverIP[HsmNum] == null", 0);
            return 1;
        }
        int ServerPort = Integer.parseInt(ZaykJceGlobal.localPlatPort[0]);
        try {
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Create() => " + "Server_IP : " + ZaykJceGlobal.serverIP[HsmNum], ZaykJceGlobal.JCE_LOG_DEBUG);
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Create() => " + "Server_Port : " + ServerPort, ZaykJceGlobal.JCE_LOG_DEBUG);
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Create() => " + "HsmNum : " + HsmNum, ZaykJceGlobal.JCE_LOG_DEBUG);
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Create() => " + "SocketNum : " + SocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
            // Proxy.NO_PROXY forces a direct connection whatever the JVM's proxy settings are.
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum] = new Socket(Proxy.NO_PROXY);
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum].connect(new InetSocketAddress(ZaykJceGlobal.serverIP[HsmNum], ServerPort), ConnectTimeOut * 1000);
            ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum] = new DataInputStream
                    (new BufferedInputStream(
                            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum].getInputStream()));
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum] = new DataOutputStream
                    (new BufferedOutputStream(
                            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum].getOutputStream()));
        } catch (Exception e) {   //Create Socket Error
            // Only the socket slot is nulled here; the two stream slots keep whatever they held
            // before.
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum] = null;
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Create() => Error! " + "SocketNum " + SocketNum + ",HsmNum " + HsmNum + " IP:" + ZaykJceGlobal.serverIP[HsmNum] + " port :" + ServerPort, e, 0);
            throw e;
        }
        return 0;
    }


    // ************************************************************************
    // Function name:   ZAYK_Send
    // Description:     Send the data to HSM.
    // *************************************************************************
    private static void ZAYK_Send(final byte[] sendData, final int HsmNum, final int SocketNum) throws IOException, ZaykException {
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Send() => " + "SocketNum: " + SocketNum + " HsmNum:" + HsmNum + " Length : " + sendData.length, ZaykJceGlobal.JCE_LOG_DEBUG);
        try {
            // Bytes already waiting on the socket belong to no current request, so they are read
            // and dropped before writing; otherwise ZAYK_Receive could hand back an earlier reply
            // for this request.
            while (ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum].available() > 0) {
                byte[] disc = new byte[1024];
                ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum].read(disc);
                ZaykLog.JCE_LOG("---------->> ZAYKSocketService.ZAYK_Send() => " + "出现遗留数据，正在清空! ", 0);
            }
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum].write(sendData);

            // The output stream is buffered, so the flush is what puts the request on the wire.
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum].flush();
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Send() => Error! ", e, 0);
            // On failure the whole HSM is rebuilt, which replaces this slot's streams, and the
            // write is retried once on the new stream. ZAYK_RepairHsm logs its own errors instead
            // of throwing, so a failed rebuild shows up here as a failure of the retried write.
            try {
                ZAYK_RepairHsm(HsmNum);
                ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum].write(sendData);
                ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum].flush();
            } catch (Exception ee) {
                // Stamping the current time makes HsmState non-zero, which takes this HSM out of
                // selection until a repair resets it to 0.
                HsmState[HsmNum] = System.currentTimeMillis();
                throw new ZaykException("Send Data Error!" + ee);
            }
        }
    }


    // ************************************************************************
    // Function name:   ZAYK_Receive
    // Description:     Get data from HSM.
    // Output:			@return
    //						应答数据
    // *************************************************************************
    private static byte[] ZAYK_Receive(final int HsmNum, final int SocketNum) throws IOException, ZaykException, SocketTimeoutException {
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Receive() => " + "SocketNum: " + SocketNum + " HsmNum:" + HsmNum + ".", 0);
        try {
            // The first read is bounded to 1024 bytes and parsed for the header; later reads use
            // the whole 4096-byte buffer and are appended to replyTmp, which holds at most 32768
            // bytes of reply.
            int firstReadLen = 1024;
            byte[] reply = new byte[4096];
            byte[] replyTmp = new byte[32768];
            int replyTmpLen = 0;
            int receiveAllLen = 0;
            // With the read timeout set, a silent HSM makes this read throw SocketTimeoutException
            // after socketTimeOut seconds, and an end-of-stream -1 makes the following arraycopy
            // throw; both go to the catch.
            int recvlen = ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum].read(reply, 0, firstReadLen);
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Receive() => firstReadLen:" + recvlen, 0);
            System.arraycopy(reply, 0, replyTmp, replyTmpLen, recvlen);
            replyTmpLen = recvlen;
            // The header of the first read gives the announced length, and reading goes on until
            // it has arrived, since a reply may come in several segments of any size.
            if (recvlen > 0) {
                byte[] tmpByte = new byte[firstReadLen];
                // The copy always takes 1024 bytes; positions past recvlen are still zero from
                // allocation, and GetASN1Len reads only the leading header bytes.
                System.arraycopy(reply, 0, tmpByte, 0, firstReadLen);

                // Total reply length is the ASN.1 content length plus the header.
                receiveAllLen = GetASN1Len(tmpByte);

                // Example: if the header announces 5004 bytes in total, then after a first read of
                // 1024 bytes the loop keeps reading until at least 5004 bytes are collected.
                while (receiveAllLen > replyTmpLen) {
                    recvlen = ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum].read(reply, 0, reply.length);
                    System.arraycopy(reply, 0, replyTmp, replyTmpLen, recvlen);
                    replyTmpLen += recvlen;
                }
            }

            byte[] getData = new byte[replyTmpLen];
            System.arraycopy(replyTmp, 0, getData, 0, replyTmpLen);

            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Receive() => replyTmpLen:" + replyTmpLen, 0);
            return getData;
        } catch (Exception e) {
            // Any failure rebuilds the HSM and returns null instead of throwing;
            // ZAYK_SendAndReceive treats null as the signal to try again.
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Receive() => Error! ", e, 1);
            try {
                ZAYK_RepairHsm(HsmNum);
            } catch (Exception mm) {
                HsmState[HsmNum] = System.currentTimeMillis();
            }
        }
        return null;
    }


    /**
     * Picks a uniform random index in 0..total-1; with total 3 and r = 0.7 the result is (int) 2.1
     * = 2. The loop discards r == 1, so the result can never equal total.
     */
    private static int ZAYK_SelectHsm(int total) {
        if (total == 1) {
            return 0;
        }
        double r = 1;
        while (r == 1) {
            r = Math.random();
        }
        return (int) (total * r);
    }

    // ************************************************************************
    // Function name:   ZAYK_Clear
    // Description:     Free socket resource.
    // *************************************************************************
    private static void ZAYK_Clear(final int HsmNum, final int SocketNum) throws Exception {
        // Closes and nulls one slot. If any close throws, including the NullPointerException from
        // a slot that was never created, the method waits 500 ms and then nulls all three
        // references anyway.
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_Clear() => " + "SocketNum: " + SocketNum + " HsmNum:" + HsmNum + ".", ZaykJceGlobal.JCE_LOG_DEBUG);
        try {
            ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum].close();
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum].close();
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum].close();
            ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum] = null;
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum] = null;
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum] = null;
        } catch (Exception e) {
            Thread.sleep(500);
            ZaykJceGlobal.ZAYK_InputStreams[HsmNum][SocketNum] = null;
            ZaykJceGlobal.ZAYK_OutputStreams[HsmNum][SocketNum] = null;
            ZaykJceGlobal.ZAYK_Socket[HsmNum][SocketNum] = null;
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Clear() => Error! ", e, 0);
        }
    }


    // ************************************************************************
    // Function name:   ZAYK_RepairOneHsm
    // Description:     Repair the socket between ZAYKSocket and HSM.
    // Calls:			ZAYK_Create() and ZAYK_Clear()
    // *************************************************************************

    private static void ZAYK_RepairOneHsm(final int HsmNum, int Socketnum) throws ZaykException {
        ZaykLog.JCE_LOG("======>ZAYKSocketService.ZAYK_Repair() => " + "SocketNum: " + Socketnum + " HsmNum:" + HsmNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        try {
            // Rebuilds a single slot with the read timeout set; it touches neither the free-slot
            // queue nor HsmState, and wraps any failure in ZaykException.
            ZAYK_Clear(HsmNum, Socketnum);

            ZAYK_Create(HsmNum, Socketnum);
            ZaykJceGlobal.ZAYK_Socket[HsmNum][Socketnum].setSoTimeout(
                    ZaykJceGlobal.socketTimeOut * 1000);
            ZaykLog.JCE_LOG("======>ZAYKSocketService.ZAYK_Repair() OK => " + "SocketTimeOut: " + ZaykJceGlobal.socketTimeOut + " seconds.", ZaykJceGlobal.JCE_LOG_DEBUG);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Repair() => Connecting Error! ", e, 0);
            throw new ZaykException("Connecting HSM Error!" + e);
        }
    }

    /**
     * Synchronized on the class, so concurrent failures on one HSM rebuild it one after another.
     * The same lock also keeps it from running alongside ZAYK_Init, ZAYK_End, ZAYK_ReloadHsm and
     * reInit.
     */
    private synchronized static void ZAYK_RepairHsm(int hsmIndex) {
        long currTime = System.currentTimeMillis();

        ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_RepairHsm() start currTime - HsmState[h]=" + (currTime - HsmState[hsmIndex]), 0);


        ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_RepairHsm()  Repair Begain", 0);
        // The queue is emptied first and refilled slot by slot as each one reconnects, so a slot
        // can only be borrowed again once it has been replaced. If slot s fails, slots s onward
        // stay out of the queue.
        ZaykJceGlobal.hsmSocketQueue[hsmIndex].clear();
        try {
            for (int s = 0; s < ZaykJceGlobal.SOCKETNUM; s++) {
                ZAYK_Clear(hsmIndex, s);
                ZAYK_Create(hsmIndex, s);
                ZaykJceGlobal.ZAYK_Socket[hsmIndex][s].setSoTimeout(ZaykJceGlobal.socketTimeOut * 1000);
                ZaykJceGlobal.hsmSocketQueue[hsmIndex].add(new Integer(s));
            }
            // State is reset to 0 before OpenDevice and OpenSession because both go through
            // ZAYK_SendAndReceive, which does not send to an HSM whose state is not 0.
            HsmState[hsmIndex] = 0;
            ZAYK_OpenDevice(hsmIndex);
            ZAYK_OpenSession(hsmIndex);
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_RepairHsm This Hsm OK IP:" + ZaykJceGlobal.serverIP[hsmIndex], ZaykJceGlobal.JCE_LOG_DEBUG);
        } catch (Exception e) {
            // The start time of this attempt becomes the new state, so ZAYK_RepairAllHsm will try
            // this HSM again later.
            HsmState[hsmIndex] = currTime;
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_RepairHsm() => RepairThisHsm Error!  IP:" + ZaykJceGlobal.serverIP[hsmIndex], e, 0);
        }

        ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_RepairHsm()  end", 0);
    }

    private static void ZAYK_RepairAllHsm() throws ZaykException {
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_RepairAllHsm()", ZaykJceGlobal.JCE_LOG_DEBUG);

        int h = 0;
        try {
            for (h = 0; h < ZaykJceGlobal.HSMNUM; h++) {
                ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_RepairAllHsm()  HsmState[h]=" + HsmState[h], 0);

                // Repairs only HSMs holding a failure timestamp; 0 (usable) and 1 (excluded) are
                // both skipped.
                if (HsmState[h] != 0 && HsmState[h] != 1) {
                    ZAYK_RepairHsm(h);
                }
            }
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_RepairAllHsm() OK", ZaykJceGlobal.JCE_LOG_DEBUG);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_RepairAllHsm() => Connecting Error! ", e, 0);
        }
    }

    /**
     * Closes every slot of every HSM when an instance is collected; the sockets are static, so
     * this affects every caller of the class. An exception escaping ZAYK_Clear skips only the
     * remaining slots of that HSM.
     */
    @Override
    protected void finalize() {
        ZaykLog.JCE_LOG("finalize().", 0);
        for (int j = 0; j < ZaykJceGlobal.HSMNUM; j++) {
            try {
                for (int i = 0; i < ZaykJceGlobal.SOCKETNUM; i++) {

                    ZAYK_Clear(j, i);

                }
            } catch (Exception e) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.finalize() => finalize Error! ", e, 0);
            }
        }
    }

    /**
     * Rereads HsmIp and marks each current address that no longer appears with state 1, which
     * removes it from selection and from ZAYK_RepairAllHsm. HSMNUM and serverIP themselves stay
     * unchanged.
     */
    private synchronized static void ZAYK_ReloadHsm() {
        int i = 0;
        int h = 0;
        String[] serverIPTmp = null;
        serverIPTmp = ZAYK_ReadConfig("HsmIp");

        for (i = 0; i < ZaykJceGlobal.serverIP.length; i++) {
            for (h = 0; h < serverIPTmp.length; h++) {
                // An existing address matches when it ends with a new entry; the matched entry is
                // nulled so that it pairs with only one existing address.
                if (ZaykJceGlobal.serverIP[i].endsWith(serverIPTmp[h])) {
                    serverIPTmp[h] = null;
                    break;
                }
            }
            // h reaches the length only when the inner loop ran to the end without a break, that
            // is, when no entry matched.
            if (h == serverIPTmp.length) {
                HsmState[i] = 1;
            }
        }
    }


    /*
     * 30秒内未获取到空闲套接字则返回 -2
     * */
    private static int ZAYK_GetHsmSocket(final int hsmIndex) {
        // Returns -1 when the HSM's state is not 0 and -3 on an exception such as an interruption
        // while waiting. Otherwise it returns a borrowed slot index, which the caller must hand
        // back with ZAYK_ReleaseHsmSocket.
        int selectSocketNum = 0;
        ZaykLog.JCE_LOG("======>>ZAYK_GetHsmSocket Start", ZaykJceGlobal.JCE_LOG_DEBUG);
        try {
            boolean hsmOk = ZAYK_HsmIsOK(hsmIndex);
            if (hsmOk == false) {
                ZaykLog.JCE_LOG("------>ZAYK_GetHsmSocket ZAYK_Hsm Not OK hsmIndex=" + hsmIndex, ZaykJceGlobal.JCE_LOG_DEBUG);
                return -1;
            }

            Integer SocketNum = null;
            // poll blocks while every slot is borrowed, so at most SOCKETNUM requests use one HSM
            // at a time.
            SocketNum = ZaykJceGlobal.hsmSocketQueue[hsmIndex].poll(30000, TimeUnit.MILLISECONDS);
            if (SocketNum == null) {
                ZaykLog.JCE_LOG("------>ZAYK_GetHsmSocket ZAYK_Hsm NO Conn Res hsmIndex=" + hsmIndex, ZaykJceGlobal.JCE_LOG_DEBUG);
                return -2;
            }

            selectSocketNum = SocketNum.intValue();

            ZaykLog.JCE_LOG("======>>ZAYK_GetHsmSocket OK selectHsmNum=" + hsmIndex + " selectSocketNum=" + selectSocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------>ZAYK_GetHsmSocket Exp=", e, ZaykJceGlobal.JCE_LOG_DEBUG);
            ZaykLog.JCE_LOG("------>ZAYK_GetHsmSocket No Hsm Is Selected", ZaykJceGlobal.JCE_LOG_DEBUG);
            return -3;
        }

        return selectSocketNum;
    }

    private static void ZAYK_ReleaseHsmSocket(int hsmIndex, int hsmSocketNum) {
        ZaykLog.JCE_LOG("======>>ZAYK_ReleaseHsmSocket begain selectHsmNum=" + hsmIndex + " selectSocketNum=" + hsmSocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        try {
            // offer never blocks; it returns false only when the queue already holds SOCKETNUM
            // entries, and the index is then just logged.
            boolean ret = ZaykJceGlobal.hsmSocketQueue[hsmIndex].offer(new Integer(hsmSocketNum));
            if (ret == false) {
                ZaykLog.JCE_LOG("------>ZAYK_ReleaseHsmSocket offer ERR selectHsmNum=" + hsmIndex + " selectSocketNum=" + hsmSocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
            }
            ZaykLog.JCE_LOG("======>>ZAYK_ReleaseHsmSocket selectHsmNum=" + hsmIndex + " selectSocketNum=" + hsmSocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------>ZAYK_ReleaseHsmSocket Exp = ", e, ZaykJceGlobal.JCE_LOG_DEBUG);
            ZaykLog.JCE_LOG("------>ZAYK_ReleaseHsmSocket selectHsmNum=" + hsmIndex + " selectSocketNum=" + hsmSocketNum, ZaykJceGlobal.JCE_LOG_DEBUG);
        }
    }


    /**
     * True as soon as any configured HSM has state 0.
     */
    private static boolean ZAYK_HsmIsOK() {
        int h = 0;
        for (h = 0; h < ZaykJceGlobal.HSMNUM; h++) {
            if (HsmState[h] == 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean ZAYK_HsmIsOK(int hsmIndex) {
        if (HsmState[hsmIndex] == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the index of an HSM with state 0, starting at a random index and stepping round
     * circularly. -1 means no HSM is configured, -2 means none was usable even after
     * ZAYK_RepairAllHsm, and -5 means none was found on the scan or an exception occurred.
     */
    public static int ZAYK_SelectHsm() {
        boolean hsmIsOk = false;
        int hsmIndex = 0;
        try {
            if (ZaykJceGlobal.HSMNUM == 0) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SelectHsm() => ZAYKJceGlobal.HSMNUM==0", 0);
                return -1;
            }

            // When no HSM is usable, every HSM holding a failure timestamp is rebuilt once before
            // giving up.
            hsmIsOk = ZAYK_HsmIsOK();
            if (hsmIsOk == false) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SelectHsm() => All Hsm Is Not OK", 0);
                ZAYK_RepairAllHsm();
                hsmIsOk = ZAYK_HsmIsOK();
                if (hsmIsOk == false) {
                    ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SelectHsm() => ALL Hsm Is Repair Fail", 0);
                    return -2;
                }
            }

            int h = 0;
            hsmIndex = ZAYK_SelectHsm(ZaykJceGlobal.HSMNUM);

            // Example with 3 HSMs and a random start of 2: if HSM 2 is down, the next step checks
            // 3 % 3 = 0 and returns 0 when that HSM is usable.
            for (h = 0; h < ZaykJceGlobal.HSMNUM; h++) {
                if (ZAYK_HsmIsOK(hsmIndex % ZaykJceGlobal.HSMNUM) == true) {
                    hsmIndex = hsmIndex % ZaykJceGlobal.HSMNUM;
                    return hsmIndex;
                } else {
                    hsmIndex++;
                }
            }
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SelectHsm() => Exception=", e, 0);
        }
        return -5;
    }


    // ************************************************************************
    // Function name:   ZAYK_SendAndReceive
    // Description:     Send the data to HSM and get return data.
    // *************************************************************************
    public static byte[] ZAYK_SendAndReceive(int HsmNum, byte[] sendData) {
        byte[] recvData = null;
        int hsmSocket = -1;
        // With cycles at 1 the loop body runs once, so every continue below ends the call with
        // null.
        int cycles = 1;
        boolean hsmIsOk = true;
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_SendAndReceive() begin." + "", ZaykJceGlobal.JCE_LOG_DEBUG);
        //if SendData is null
        if (sendData == null) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => sendData==null", 0);
            return null;
        }
        if (ZaykJceGlobal.HSMNUM == 0) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => ZAYKJceGlobal.HSMNUM==0", 0);
            return null;
        }

        for (int i = 0; i < cycles; i++) {
            try {
                //当加密机不能用的时候，尝试修复所有加密机
                hsmIsOk = ZAYK_HsmIsOK(HsmNum);
                if (hsmIsOk == false) {
                    ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => This Hsm Is Not", 0);
                    // After the repair, continue ends the single pass, so this request itself
                    // returns null.
                    ZAYK_RepairAllHsm();
                    continue;
                }


                // A negative result (-1, -2 or -3 from ZAYK_GetHsmSocket) means no slot was
                // borrowed; hsmSocket stays negative, so the finally releases nothing.
                hsmSocket = ZAYK_GetHsmSocket(HsmNum);

                if (hsmSocket < 0) {
                    continue;
                }
                ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_SendAndReceive() => " + "hsmSocket: " + hsmSocket + " HsmNum:" + HsmNum, ZaykJceGlobal.JCE_LOG_DEBUG);
                long time1 = System.currentTimeMillis();
                // Up to three send-and-receive attempts on the same slot index. A failed attempt
                // has already rebuilt the HSM inside ZAYK_Send or ZAYK_Receive, so each retry uses
                // the fresh socket in that slot.
                for (int ty = 0; ty < 3; ty++) {
                    try {
                        ZAYK_Send(sendData, HsmNum, hsmSocket);
                        recvData = ZAYK_Receive(HsmNum, hsmSocket);
                    } catch (Exception e) {
                        ZaykLog.JCE_LOG("---------->> ZAYKSocketService.ZAYK_Transport() => ZAYK_SendAndReceive", 0);
                    }
                    // recvData is null after a failed receive, and it also stays null when
                    // ZAYK_Send threw before ZAYK_Receive ran.
                    if (recvData != null) {
                        break;
                    }
                }


                long time2 = System.currentTimeMillis();
                ZaykLog.JCE_LOG("======>>ZAYK_SendAndReceive send an receive " + (time2 - time1), ZaykJceGlobal.JCE_LOG_DEBUG);
                // Null here means all three attempts failed.
                return recvData;
            } catch (Exception e) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() Exception => " + e.toString(), 0);
            } finally {
                // The borrowed index goes back to the queue on every path, including the return
                // above.
                if (hsmSocket >= 0) {
                    ZAYK_ReleaseHsmSocket(HsmNum, hsmSocket);
                }
            }
        }
        return null;
    }


    // ************************************************************************
    // Function name:   ZAYK_SendAndReceive
    // Description:     Send the data to HSM over the given socket and get return data.
    // *************************************************************************
    public static byte[] ZAYK_SendAndReceive(int hsmIndex, int socketIndex, byte[] sendData) throws Exception, ZaykException {
        // Unlike the overload above, the caller names the slot and nothing is borrowed here, and
        // exceptions from ZAYK_Send reach the caller.
        byte[] recvData = null;
        boolean hsmIsOk = true;
        ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_SendAndReceive() begin." + "", ZaykJceGlobal.JCE_LOG_DEBUG);
        //if SendData is null
        if (sendData == null) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => sendData==null", 0);
            return null;
        }
        if (ZaykJceGlobal.HSMNUM == 0) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => ZAYKJceGlobal.HSMNUM==0", 0);
            return null;
        }


        //当加密机不能用的时候
        hsmIsOk = ZAYK_HsmIsOK(hsmIndex);
        // Only this HSM is rebuilt, not all of them, and its state is checked again afterwards.
        if (hsmIsOk == false) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_SendAndReceive() => This Hsm Is Not OK", 0);
            ZAYK_RepairHsm(hsmIndex);
        }

        // This early return, like the null-data and no-HSM ones above, comes before the try, so
        // socketIndex is not put back on those paths.
        hsmIsOk = ZAYK_HsmIsOK(hsmIndex);
        if (hsmIsOk == false) {
            return null;
        }


        // A send failure reaches the caller as ZaykException, while a receive failure returns null
        // after ZAYK_Receive has rebuilt the HSM.
        try {
            ZaykLog.JCE_LOG("======>>ZAYKSocketService.ZAYK_SendAndReceive() => " + "hsmSocket: " + socketIndex + " HsmNum:" + hsmIndex, ZaykJceGlobal.JCE_LOG_DEBUG);
            long time1 = System.currentTimeMillis();

            ZAYK_Send(sendData, hsmIndex, socketIndex);
            recvData = ZAYK_Receive(hsmIndex, socketIndex);

            long time2 = System.currentTimeMillis();
            ZaykLog.JCE_LOG("======>>ZAYK_SendAndReceive send an receive " + (time2 - time1), ZaykJceGlobal.JCE_LOG_DEBUG);
            return recvData;
        } finally {
            // On every path through the try, normal or exceptional, socketIndex is offered back to
            // the queue.
            ZAYK_ReleaseHsmSocket(hsmIndex, socketIndex);
        }
    }


    /**
     * Connects only slots that are still null, so rerunning keeps live sockets and puts them back
     * in the emptied queue. Each slot that connects gets the read timeout and enters its HSM's
     * queue. Failed slots stay out of the queue and are only counted.
     */
    public static synchronized void ZAYK_Init() throws Exception {
        int i = 0;
        // Counts slots that failed to connect, across all HSMs.
        int HsmSocketNum = 0;
        int m = 0;

        int j = 0;

        if (ZaykJceGlobal.HSMNUM == 0) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Init() => ZAYKJceGlobal.HSMNUM==0", 0);
            return;
        }

        try {
            ZaykLog.JCE_LOG("ZAYKSocketService.ZAYK_Init()", 0);

            for (j = 0; j < ZaykJceGlobal.HSMNUM; j++) {
                // Each queue is rebuilt from scratch and HsmState is reset to 0 for every HSM,
                // even one whose slots all fail while another HSM connects.
                ZaykJceGlobal.hsmSocketQueue[j].clear();
                HsmState[j] = 0;
                for (i = 0; i < ZaykJceGlobal.SOCKETNUM; i++) {
                    try {
                        ZaykLog.JCE_LOG("ZAYKSocketService.ZAYK_Init():j=" + j + ",i=" + i, 0);
                        if (ZaykJceGlobal.ZAYK_Socket[j][i] == null) {
                            m = ZAYK_Create(j, i);

                            // m is non-zero only when the HSM's address is null; a connection
                            // failure throws instead and is counted in the catch.
                            if (m != 0) {
                                HsmSocketNum++;
                            } else {
                                ZaykJceGlobal.hsmSocketQueue[j].add(new Integer(i));
                                ZaykLog.JCE_LOG("ZAYKSocketService.ZAYK_Init() => " + "SocketTimeOut: " + ZaykJceGlobal.socketTimeOut + " seconds.", 0);
                                ZaykJceGlobal.ZAYK_Socket[j][i].setSoTimeout(ZaykJceGlobal.socketTimeOut * 1000);
                            }
                        } else {
                            ZaykJceGlobal.hsmSocketQueue[j].add(new Integer(i));
                        }
                    } catch (Exception e) {
                        HsmSocketNum++;
                        ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Init() => Connecting HSM Error! ", e, 0);
                    }
                }
            }

            // True only when no socket of any HSM connected; then every HSM is marked down.
            if (HsmSocketNum == ZaykJceGlobal.HSMNUM * ZaykJceGlobal.SOCKETNUM) {
                for (j = 0; j < ZaykJceGlobal.HSMNUM; j++) {
                    HsmState[j] = 1;
                }
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Init() => The Hsm Create Conn All Err ", 0);
            }
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_Init() => ZAYK_Init Error! ", e, 0);
        }
    }


    /**
     * Closes every open slot but leaves the queues as they are; reInit replaces them afterwards.
     * An exception escaping ZAYK_Clear skips the remaining slots of that HSM.
     */
    public static synchronized void ZAYK_End() {
        int i = 0;

        int j = 0;
        ZaykLog.JCE_LOG("ZAYKSocketService.ZAYK_End().\r\n", 0);
        for (j = 0; j < ZaykJceGlobal.HSMNUM; j++) {
            try {
                for (i = 0; i < ZaykJceGlobal.SOCKETNUM; i++) {
                    if (ZaykJceGlobal.ZAYK_Socket[j][i] != null) {
                        ZAYK_Clear(j, i);
                        ZaykJceGlobal.ZAYK_Socket[j][i] = null;
                    }
                }
            } catch (Exception e) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_End() => Error! ", e, 0);
            }
        }
    }


    /**
     * Opens a device on every configured HSM in index order; the per-HSM method logs its own
     * failures, so the loop always continues.
     */
    public static void ZAYK_OpenDevice() {
        for (int i = 0; i < ZaykJceGlobal.HSMNUM; i++) {
            ZAYK_OpenDevice(i);
        }
    }


    /**
     * The OpenDevice request carries the current time. On success the device handle and the HSM's
     * reply time are stored, and ZAYK_OpenSession sends that time back. A non-zero error code leaves
     * the earlier handle in place, and failures are only logged.
     */
    public static void ZAYK_OpenDevice(int hsmNum) {
        ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_OpenDevice => begain! ", 0);
        try {
            // The request argument is the ASN.1 integer 0.
            OpenDeviceRequest request = new OpenDeviceRequest(new ASN1Integer(0L));
            HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_OpenDevice, request, new Date());
            byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmNum, hsmRequest.getEncoded());

            HsmResponse hsmResponse = Response.buildHsmResponse(asn1);
            OpenDeviceResponse response = Response.buildResponse(hsmResponse.getResponse(), OpenDeviceResponse.class);
            // The response value is read as an int error code, and any non-zero code stops here
            // before anything is stored.
            int errCode = response.getRespValue().getValue().intValue();
            if (errCode != 0) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_OpenDevice() => Error! Get ErrCode=" + errCode, 1);
                return;
            }
            // The handle is stored before its null check, so a null handle still replaces the
            // previous one; devTimeG below is handled the same way.
            ZaykJceGlobal.hsmDevHandleG[hsmNum] = response.getDeviceHandle();
            if (ZaykJceGlobal.hsmDevHandleG[hsmNum] == null) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_OpenDevice() ZAYKJceGlobal.sessionHandle==null => Error! ", 1);
                return;
            }

            ZaykJceGlobal.devTimeG[hsmNum] = hsmResponse.getRespTime();
            if (ZaykJceGlobal.devTimeG[hsmNum] == null) {
                ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_OpenDevice() ZAYKJceGlobal.openSessionTime==null => Error! ", 1);
                return;
            }
            ZaykLog.JCE_LOG("======>> ZAYKSocketService.ZAYK_OpenDevice => end! ", 0);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.ZAYK_OpenDevice Exp=", e, 1);
        }
    }


    /**
     * Opens a session on every configured HSM in index order; per-HSM failures are logged and the
     * loop continues.
     */
    public static void ZAYK_OpenSession() {
        for (int i = 0; i < ZaykJceGlobal.HSMNUM; i++) {
            ZAYK_OpenSession(i);
        }
    }


    /**
     * Must follow ZAYK_OpenDevice for the same HSM, since the OpenSession request sends that HSM's
     * device handle and reply time. Failures are only logged.
     */
    public static void ZAYK_OpenSession(int hsmNum) {
        ZaykLog.JCE_LOG("******>> ZAYK_OpenSession => begain! ", 0);
        try {
            // Uses the values that the last call of ZAYK_OpenDevice stored for this index.
            OpenSessionRequest request = new OpenSessionRequest(ZaykJceGlobal.hsmDevHandleG[hsmNum]);
            HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_OpenSession, request, ZaykJceGlobal.devTimeG[hsmNum]);
            byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmNum, hsmRequest.getEncoded());

            HsmResponse hsmResponse = Response.buildHsmResponse(asn1);
            // Unlike ZAYK_OpenDevice, this method checks both decoded layers for null before
            // reading them.
            if (hsmResponse == null) {
                ZaykLog.JCE_LOG("------> ZAYK_OpenSession() => buildHsmResponse Error!", 0);
                return;
            }
            OpenSessionResponse response = Response.buildResponse(hsmResponse.getResponse(), OpenSessionResponse.class);
            if (response == null) {
                ZaykLog.JCE_LOG("------> ZAYK_OpenSession() => buildResponse Error!", 0);
                return;
            }
            int errCode = response.getRespValue().getValue().intValue();
            if (errCode != 0) {
                ZaykLog.JCE_LOG("------> ZAYK_OpenSession() => Error! Get ErrCode=" + errCode, 1);
                return;
            }
            // Stored before the null check, so a null handle still overwrites the previous one;
            // the session time below is handled the same way.
            ZaykJceGlobal.sessionG.sessionHandle[hsmNum] = response.getSessionHandle();
            if (ZaykJceGlobal.sessionG.sessionHandle[hsmNum] == null) {
                ZaykLog.JCE_LOG("------> ZAYK_OpenSession() ZAYKJceGlobal.sessionHandle==null => Error! ", 1);
                return;
            }

            ZaykJceGlobal.sessionG.openSessionTime[hsmNum] = hsmResponse.getRespTime();
            if (ZaykJceGlobal.sessionG.openSessionTime[hsmNum] == null) {
                ZaykLog.JCE_LOG("------>ZAYK_OpenSession() ZAYKJceGlobal.openSessionTime==null => Error! ", 1);
                return;
            }

            ZaykLog.JCE_LOG("******>>ZAYK_OpenSession => end! ", 0);
        } catch (Exception e) {
            ZaykLog.JCE_LOG("------> ZAYK_OpenSession Exp=", e, 1);
        }
    }


    /**
     * Cancels the heartbeat, closes all sockets, rebuilds queues and connections from the current
     * serverIP, and starts the heartbeat again. The read timeout becomes 5 seconds here, against
     * 50 in the static defaults, and SOCKETNUM is kept.
     */
    public static synchronized void reInit() throws Exception {
        // Cancelling first stops the heartbeat from testing sockets while ZAYK_End closes them.
        if (timer != null)
            timer.cancel();
        // After ZAYK_End every slot is null, so ZAYK_Init below creates all of them anew.
        ZAYK_End();

        ZaykLog.JCE_LOG("======>>reInit ZAYKSocketService.ZAYKJceGlobal.isIpSet 2 =" + ZaykJceGlobal.isIpSet, 0);
        ConnectTimeOut = 5;

        ZaykJceGlobal.socketFreeTime = 5;

        ZaykJceGlobal.socketTimeOut = 5;

        if (ZaykJceGlobal.serverIP == null) {
            ZaykJceGlobal.HSMNUM = 0;
        } else {
            ZaykJceGlobal.HSMNUM = ZaykJceGlobal.serverIP.length;
        }

        // New queues discard any indexes left from before.
        for (int i = 0; i < ZaykJceGlobal.HSMNUM; i++) {
            ZaykJceGlobal.hsmSocketQueue[i] =
                    new ArrayBlockingQueue<Integer>(ZaykJceGlobal.SOCKETNUM);
        }
        if (ZaykJceGlobal.HSMNUM > 10) {
            ZaykLog.JCE_LOG("------> ZAYKSocketService.Hsm Num Err ZAYKJceGlobal.HSMNUM>" + ZaykJceGlobal.HSMNUM, 0);
            throw new ZaykException("Init Hsm Num Err ZAYKJceGlobal.HSMNUM>" + ZaykJceGlobal.HSMNUM);
        }

        // Init, OpenDevice and OpenSession run in the same order as at class load, for the same
        // reasons.
        ZAYK_Init();

        ZAYK_OpenDevice();
        ZAYK_OpenSession();
        int socketFreeTime = ZaykJceGlobal.socketFreeTime;
        if (socketFreeTime > 0) {
            timer = new Timer("HeartBeat", true);
            timer.scheduleAtFixedRate(new HeartTask(), 1000, socketFreeTime * 1000 * 60);
        }
    }

    /**
     * Runs on the timer thread and probes slots through ZaykSDF.SDF_TestSocket.
     */
    static class HeartTask extends TimerTask {

        /**
         * Obtained once, when HeartTask is first initialized, and shared by every run.
         */
        static ZaykSDF sdf = ZaykSDF.getInstance();

        @Override
        public void run() {
            try {
                for (int i = 0; i < ZaykJceGlobal.HSMNUM; i++) {
                    for (int j = 0; j < ZaykJceGlobal.SOCKETNUM; j++) {
                        int ret = 0;
                        // j is boxed to Integer, so remove works by value, not by position, and
                        // takes the index out of the queue only if it is idle, which keeps request
                        // threads from borrowing it during the test. Borrowed slots are skipped
                        // unless the HSM's state is non-zero, in which case every slot is tested.
                        boolean result = ZaykJceGlobal.hsmSocketQueue[i].remove(j) || HsmState[i] != 0;
                        if (result) {
                            // ret stays 0 for skipped slots, so their log line shows test state
                            // true.
                            ret = sdf.SDF_TestSocket(i, j);
                        }
                        String msg = String.format("HeartTask run: Hsm:%d ,Socket:%d,current time:%s, need heart:%s, test state:%s",
                                i, j, convertMillis(System.currentTimeMillis()), result, ret == 0);
                        ZaykLog.JCE_LOG("======>>" + msg, 0);
                    }
                }
            } catch (Exception e) {
                ZaykLog.JCE_LOG("------> Socket Heart Thread Error! ", e, 0);
            }
        }

        /**
         * Turns epoch milliseconds into H:M:S with a fixed +8 hour shift added before the modulo,
         * so the hour ranges from 0 to 23. Example: 3723000 ms is 3723 s, giving hour 1+8=9,
         * minute 2, second 3, "09:02:03". A null argument returns null.
         */
        static String convertMillis(Long duration) {
            if (duration != null) {
                duration = duration / 1000;
                long hour = (duration / 3600 + 8) % 24;
                long minute = (duration % 3600) / 60;
                long second = (duration % 3600) % 60;
                // Pads single digits with a leading zero: 7 gives "07" and 0 gives "00".
                String hourStr = hour == 0 ? "00" : hour >= 10 ? String.valueOf(hour) : "0" + hour;
                String minuteStr = minute == 0 ? "00" : minute >= 10 ? String.valueOf(minute) : "0" + minute;
                String secondStr = second == 0 ? "00" : second >= 10 ? String.valueOf(second) : "0" + second;
                return hourStr + ":" + minuteStr + ":" + secondStr;
            } else {
                return null;
            }
        }
    }
}
