/*
 * A two-way mapping between a model and JSON; the argument order shows which way.
 */
package com.taobao.munion.models;

import org.json.JSONObject;

/**
 * Reads a model from JSON and writes it back.
 */
public abstract class ModelParser {
    protected abstract void parse(Model model, JSONObject jsonObject);

    protected abstract void parseReverse(JSONObject jsonObject, Model model);
}
