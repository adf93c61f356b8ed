// Stand-in for com.cloudrail.si.servicecode.Command (CloudRail SI): the served jar's Command runs
// on its own Sandbox; the project's commands run on store.ScriptContext.
package com.cloudrail.si.servicecode;

import store.ScriptContext;

public interface Command {
    String getID();

    void execute(ScriptContext context, Object[] parameters) throws Exception;
}
