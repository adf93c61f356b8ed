// Stand-in for com.cloudrail.si.types.JSONAware (CloudRail SI): a value that writes itself as a JSON
// string and reads a new instance back from it.
package com.cloudrail.si.types;

public interface JSONAware {
    String toJSONString();

    JSONAware fromJSONString(String jsonString);
}
