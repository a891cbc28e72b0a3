/*
 * Converts Boolean fields to and from string cells for EasyExcel. On read, "是" counts as true, and
 * so do "Y" and "YES" in any letter case; every other string counts as false. On write, true
 * becomes "是", and false or null becomes "否", because BooleanUtils.toBoolean treats null as false.
 */
package com.pelrara.converter;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.apache.commons.lang3.BooleanUtils;

public class BooleanConverter implements Converter<Boolean> {


    @Override
    public Class supportJavaTypeKey() {
        return Boolean.class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Boolean convertToJavaData(CellData cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        // A null string matches none of the equals checks below, so an empty or non-string cell
        // reads as false.
        String value = cellData.getStringValue();

        if ("是".equals(value)) {
            return true;
        } else if ("Y".equalsIgnoreCase(value)) {
            return true;
        } else if ("YES".equalsIgnoreCase(value)) {
            return true;
        }

        return false;
    }

    @Override
    public CellData convertToExcelData(Boolean aBoolean, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) throws Exception {
        return new CellData(BooleanUtils.toBoolean(aBoolean) ? "是" : "否");
    }
}
