/*
 * A Spring prototype-scoped data-dictionary entry for the "base:action-uri" code type. Every
 * constructor and the of factory pass that fixed type to DataDict along with an id; the
 * no-argument constructor passes null as the id.
 */
package com.pelrara.entity.codes;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.lang.DataDict;

import org.springframework.context.annotation.Description;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
@Description("服务类型")
@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public class ActionUri extends DataDict {

    public static final String type = "base:action-uri";

    public ActionUri() {
        super(type, null);
    }

    public ActionUri(String id) {
        super(type, id);
    }

    public static ActionUri of(String id) {
        return new ActionUri(id);
    }

}
