/*
 * Holds a session, a request, a statistic and a callback so that, when run, it passes the request
 * and an h built over itself to c.a.
 */
package anet.channel.c;

import anet.channel.RequestCb;
import anet.channel.statist.RequestStatistic;

final class g implements Runnable {
    final e d;
    final anet.channel.request.d a;
    final RequestStatistic b;
    final RequestCb c_4;

    g(e requestSession, anet.channel.request.d request, RequestStatistic statistic, RequestCb callback) {
        this.d = requestSession;
        this.a = request;
        this.b = statistic;
        this.c_4 = callback;
    }

    @Override
    public final void run() {
        c.a(this.a, new h(this));
    }
}
