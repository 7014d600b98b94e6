/*
 * Forwards each a(String, int) call on this bd unchanged to a static accessor of bf, passing the
 * bf it was built with.
 */
package com.iflytek.thridparty;

final class bi implements bd
{

    final bf a;

    bi(bf eventhub)
    {
        a = eventhub;
    }

    @Override
    public final void a(String s, int i)
    {
        com.iflytek.thridparty.bf.access$2500(a, s, i);
    }
}
