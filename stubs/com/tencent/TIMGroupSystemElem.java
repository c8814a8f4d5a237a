// Stand-in for the Tencent IM SDK's TIMGroupSystemElem (com.tencent TIM, not served): a group system message; the local service sends none.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {

    private TIMGroupSystemElemType subtype;

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
