/*
 * When run, acts only if the session's u flag is set: it logs a send timeout, raises DATA_TIMEOUT,
 * records "ping time out" on n when n is present, and then calls b().
 */
package anet.channel.c;

import anet.channel.entity.EventType;

final class i implements Runnable {
    final a a_3;

    i(a sessionRef) {
        this.a_3 = sessionRef;
    }

    @Override
    public final void run() {
        if (this.a_3.u) {
            anet.channel.util.a.d("awcn.TnetSpdySession", "send msg time out!", this.a_3.m, "pingUnRcv:", this.a_3.u);
            try {
                a.access$7000(this.a_3, EventType.DATA_TIMEOUT);
                if (this.a_3.n != null) {
                    this.a_3.n.d = "ping time out";
                }
                this.a_3.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
