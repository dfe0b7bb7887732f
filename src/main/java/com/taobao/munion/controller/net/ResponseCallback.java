/*
 * Abstract callback implementing both n.a and n.b, leaving a(s) and a(Object) for subclasses to
 * define.
 */
package com.taobao.munion.controller.net;

import com.taobao.munion.base.d.n;
import com.taobao.munion.base.d.s;

public abstract class ResponseCallback implements n.a,n.b {
    @Override
    public abstract void a(s volleyError);

    @Override
    public abstract void a(Object response);
}
