// Stand-in for CloudRail SI's repackaged json-simple ContainerFactory: the containers the JSON
// reader fills for arrays and objects.
package com.cloudrail.si.servicecode.commands.json.jsonsimple.parser;

import java.util.List;
import java.util.Map;

public interface ContainerFactory {
    List creatArrayContainer();

    Map createObjectContainer();
}
