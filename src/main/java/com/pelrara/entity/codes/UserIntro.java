/*
 * Wraps a user id and resolves it to display text through a multi-index map from UserFacade.
 * getText hands the facade's map supplier to the inherited synchronizeData under the
 * "base:user:multi-key-map" key and reads the entry for the stored id. contains builds an instance
 * and reports whether that text is non-empty.
 */
package com.pelrara.entity.codes;

import com.pelrara.associative.Associative;
import com.pelrara.associative.CodeTypeProvider;
import com.pelrara.facade.UserFacade;
import com.pelrara.lang.DataIntro;
import com.pelrara.lang.MultiIndexMap;
import com.flagwind.application.Application;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Associative(name = {"_${name}"}, providerClass = CodeTypeProvider.class)
public class UserIntro extends DataIntro {

    private static final Logger log = LoggerFactory.getLogger(UserIntro.class);

    private String value;

    public UserIntro(String value) {
        this.value = value;
    }

    public static UserIntro of(String id) {
        return new UserIntro(id);
    }

    public static boolean contains(String value) {
        // True only when the lookup gives a non-null, non-empty string. An id whose lookup yields
        // null or "" reports false.
        return StringUtils.isNotEmpty(of(value).getText());
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        final UserFacade facade = Application.resolve(UserFacade.class);
        final MultiIndexMap<String, String> map = synchronizeData(UserIntro.class, "base:user:multi-key-map",
                () -> facade.getMultiIndexMap());
        return map.get(value);
    }
}
