/*
 * Wraps a schema id so it can be shown by name. getValue returns the id unchanged. getText fetches
 * SchemaFacade from the application container and has synchronizeData supply a multi-index map
 * under the "base:schema:name-map" key. It returns the entry for the id.
 */
package com.pelrara.entity.codes;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.facade.SchemaFacade;
import com.pelrara.lang.DataIntro;
import com.pelrara.lang.MultiIndexMap;
import com.flagwind.application.Application;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public class SchemaIntro extends DataIntro {

    private static final Logger log = LoggerFactory.getLogger(SchemaIntro.class);

    private String value;

    public SchemaIntro(String value) {
        this.value = value;
    }

    // Shorthand for the constructor; the id becomes the value that getText looks up.
    public static SchemaIntro of(String id) {
        return new SchemaIntro(id);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        final SchemaFacade facade = Application.resolve(SchemaFacade.class);
        final MultiIndexMap<String, String> map = synchronizeData(SchemaIntro.class, "base:schema:name-map",
                () -> facade.getMultiIndexMap());
        return map.get(value);
    }

}
