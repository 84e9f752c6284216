package com.dalbero.medicine_family.diagno;

import android.app.Activity;
import android.widget.TextView;

import com.dalbero.medicine_family.utils.Utils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.Socket;

/**
 * Network diagnosis against the host of one backend URL: the network type, the host's addresses
 * (and how long the lookup took) and three timed connections to the URL's port (443 for https
 * and 80 for http when it names none). Each result is added as a line to the result view while
 * the task runs.
 */
public class TraceTask {

    private static final int TIMEOUT_MS = 5000;
    private static final int CONNECT_TIMES = 3;

    private final Activity activity;
    private final String host;
    private final int port;
    private final TextView resultView;
    private volatile boolean running;

    public TraceTask(Activity activity, String url, TextView resultView) {
        this.activity = activity;
        URI uri = URI.create(url);
        this.host = uri.getHost();
        this.port = uri.getPort() != -1 ? uri.getPort() : "http".equals(uri.getScheme()) ? 80 : 443;
        this.resultView = resultView;
    }

    /**
     * Starts the diagnosis in the background; a tap while one runs is ignored.
     */
    public void doTask() {
        if (running) {
            return;
        }
        running = true;
        resultView.setText("");
        new Thread(() -> {
            try {
                trace();
            } finally {
                running = false;
            }
        }).start();
    }

    private void trace() {
        report("开始诊断：" + host);
        report("当前网络：" + Utils.checkNetWorkType(activity));
        if (!Utils.isConnectNetWork(activity)) {
            report("网络未连接，诊断结束");
            return;
        }
        InetAddress[] addresses;
        long start = System.currentTimeMillis();
        try {
            addresses = InetAddress.getAllByName(host);
        } catch (Exception e) {
            report("域名解析失败：" + e.getMessage());
            report("诊断结束");
            return;
        }
        report("域名解析耗时：" + (System.currentTimeMillis() - start) + "ms");
        for (InetAddress address : addresses) {
            report("解析地址：" + address.getHostAddress());
        }
        InetAddress target = addresses[0];
        for (int i = 1; i <= CONNECT_TIMES; i++) {
            long begin = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(target, port), TIMEOUT_MS);
                report("第" + i + "次连接 " + target.getHostAddress() + ":" + port + " 耗时：" + (System.currentTimeMillis() - begin) + "ms");
            } catch (Exception e) {
                report("第" + i + "次连接 " + target.getHostAddress() + ":" + port + " 失败：" + e.getMessage());
            }
        }
        report("诊断结束");
    }

    private void report(final String line) {
        activity.runOnUiThread(() -> resultView.append(line + "\n"));
    }
}
