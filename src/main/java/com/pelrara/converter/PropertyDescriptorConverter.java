/*
 * Maps string cells to and from fields typed as an enum whose constants implement
 * PropertyDescriptor. On read, the target enum comes from the field being filled. The converter
 * returns the first constant, in declaration order, whose toString, value or text equals the cell
 * ignoring case, and rejects anything else. On write, it emits the descriptor's display text,
 * which the read path accepts back.
 */
package com.pelrara.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.property.ExcelContentProperty;
import com.pelrara.exception.ExceptionUtils;
import com.pelrara.model.PropertyDescriptor;

import org.apache.commons.lang3.StringUtils;

public class PropertyDescriptorConverter implements Converter<PropertyDescriptor> {
    @Override
    public Class supportJavaTypeKey() {
        return PropertyDescriptor.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public PropertyDescriptor convertToJavaData(CellData cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        String value = cellData.getStringValue();
        // The field's declared type, not the cell content, decides which constants are searched,
        // so this converter only works when attached to a field of such an enum type.
        Class<?> clazz = contentProperty.getField().getType();
        if (!clazz.isEnum()) {
            throw ExceptionUtils.runtime("PropertyDescriptorConverter必须使用在枚举上");
        }
        // Each constant is cast to PropertyDescriptor, so the enum must implement that interface.
        Object[] constants = clazz.getEnumConstants();
        for (Object obj : constants) {
            // Per constant, toString is tried first, then getValue, then getText. For an
            // ApprovalStatus field, "pending" matches Pending by name, "-1" matches it by value,
            // and "待授权" matches it by text.
            if (StringUtils.equalsIgnoreCase(obj.toString(), value)) {
                return (PropertyDescriptor) obj;
            } else {
                PropertyDescriptor descriptor = (PropertyDescriptor) obj;
                if (StringUtils.equalsIgnoreCase(descriptor.getValue(), value)
                        || StringUtils.equalsIgnoreCase(descriptor.getText(), value)) {
                    return descriptor;
                }
            }
        }

        // Reached when no constant matches, which includes a null cell string, since
        // equalsIgnoreCase against null is false. The message carries the rejected input.
        throw ExceptionUtils.api("输入值[%s]不合法", value);
    }

    @Override
    public CellData convertToExcelData(PropertyDescriptor param, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        if (param instanceof PropertyDescriptor) {
            // The cell gets the display text, e.g. ApprovalStatus.Approved is written as "已授权".
            return new CellData(param.getText());
        } else if (param instanceof Enum) {
            return new CellData(((Enum<?>) param).name());
        } else {
            return new CellData(param.getValue());
        }
    }
}
