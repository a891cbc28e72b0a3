/*
 * Turns a role id into its display name. getValue returns the id given to the constructor. getText
 * fetches RoleFacade from the application container and passes synchronizeData the
 * "base:role:name-map" key with a supplier of the facade's multi-index map. It then returns the
 * map's entry for the id.
 */
package com.pelrara.entity.codes;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.facade.RoleFacade;
import com.pelrara.lang.DataIntro;
import com.pelrara.lang.MultiIndexMap;
import com.flagwind.application.Application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public class RoleIntro extends DataIntro {

    private static final Logger log = LoggerFactory.getLogger(RoleIntro.class);

    private String value;

    public RoleIntro(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        final RoleFacade facade = Application.resolve(RoleFacade.class);
        final MultiIndexMap<String, String> map = synchronizeData(RoleIntro.class, "base:role:name-map",
                () -> facade.getMultiIndexMap());
        return map.get(value);
    }
}
