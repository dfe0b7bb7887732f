/*
 * ResponseCallback subtype that adds no members; HttpRequest and the providers take this type.
 */
package com.taobao.munion.controller.net;

public abstract class JsonCallback extends ResponseCallback {
}
