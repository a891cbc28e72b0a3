/*
 * Round-trips rows through an in-memory Excel workbook with EasyExcel to test BooleanConverter and
 * PropertyDescriptorConverter. Row reads and writes the two columns through the converters, while
 * Raw maps the same column indexes as plain strings, so writing as one class and reading as the
 * other shows what the converters produce and accept.
 */
package com.pelrara.converter;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.annotation.ExcelProperty;
import com.pelrara.entity.enums.ApplicationStatus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.Test;

class ConverterTest {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Row {
        @ExcelProperty(index = 0, converter = BooleanConverter.class)
        private Boolean flag;
        @ExcelProperty(index = 1, converter = PropertyDescriptorConverter.class)
        private ApplicationStatus status;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Raw {
        @ExcelProperty(index = 0)
        private String flag;
        @ExcelProperty(index = 1)
        private String status;
    }

    /**
     * The workbook is written with one head class and read back with another; with a null
     * listener, doReadSync collects every row into the returned list.
     */
    private static <T> List<T> roundTrip(Class<?> writeAs, List<?> rows, Class<T> readAs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out, writeAs).sheet().doWrite(rows);
        return EasyExcel.read(new ByteArrayInputStream(out.toByteArray()), readAs, null).sheet().doReadSync();
    }

    @Test
    void writesYesNoAndEnumText() {
        List<Raw> cells = roundTrip(Row.class, Arrays.asList(new Row(true, ApplicationStatus.Normal),
                new Row(false, ApplicationStatus.Abnormal)), Raw.class);
        // true is written as 是 and false as 否, and the enum is written as its text.
        assertThat(cells).extracting("flag", "status").containsExactly(tuple("是", "正常"), tuple("否", "异常"));
    }

    @Test
    void readsBooleanSpellingsAndEnumByNameValueOrText() {
        // Flags: 是, y and YES read as true, and 否 and no as false. Status is read by lower-case
        // name (normal), by value (0 gives Abnormal, 1 gives Normal) or by its text (异常).
        List<Row> rows = roundTrip(Raw.class, Arrays.asList(new Raw("是", "normal"), new Raw("y", "0"),
                new Raw("YES", "异常"), new Raw("否", "1"), new Raw("no", "1")), Row.class);
        assertThat(rows).extracting(Row::getFlag).containsExactly(true, true, true, false, false);
        assertThat(rows).extracting(Row::getStatus).containsExactly(ApplicationStatus.Normal,
                ApplicationStatus.Abnormal, ApplicationStatus.Abnormal, ApplicationStatus.Normal, ApplicationStatus.Normal);
    }

    @Test
    void unknownEnumValueFailsRead() {
        // An unknown status aborts the read, and the message quotes the bad input.
        assertThatThrownBy(() -> roundTrip(Raw.class, Arrays.asList(new Raw("是", "x")), Row.class))
                .hasStackTraceContaining("输入值[x]不合法");
    }
}
