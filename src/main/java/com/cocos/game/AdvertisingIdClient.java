/*
 * Binds to the Play services advertising-id service, waits for the connection callback to hand
 * over its binder, and makes one raw binder call that returns the id as a string. Every failure on
 * the way (no service, timeout, interruption, remote error) reaches the caller as an IOException.
 * Connection passes the binder from the callback to the waiting caller through a latch that counts
 * down once.
 */
package com.cocos.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Asks Google Play services' advertising-id service for the advertising id. Must not run on the
 * main thread, which delivers the service connection.
 */
public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }

    private static final class Connection implements ServiceConnection {
        /**
         * Counted down only by onServiceConnected. The caller waits on it for at most ten seconds.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        Connection connection = new Connection();
        // A false return means no matching service was found. Nothing is bound then, so this
        // throws before the try whose finally would unbind.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not found");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Fails both on a ten-second timeout and on a connection that arrived with a null
            // binder.
            if (!connection.connected.await(10, TimeUnit.SECONDS) || connection.binder == null) {
                throw new IOException("advertising id service not connected");
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Call code 1 carries only the interface token. readException rethrows any exception
            // the service wrote into the reply before the id string is read.
            connection.binder.transact(1, data, reply, 0);
            reply.readException();
            return new AdInfo(reply.readString());
        } catch (InterruptedException | RemoteException e) {
            throw new IOException(e);
        } finally {
            data.recycle();
            reply.recycle();
            // Runs on every path after a successful bind, including the timeout, so the binding is
            // always released.
            context.unbindService(connection);
        }
    }
}
