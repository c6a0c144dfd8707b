/*
 * Request holder with a string data map and a free-form extInfo map; Lombok generates the
 * accessors, toString, equals and hashCode.
 */
package com.alipay.ditcore.facade.model;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class DitCoreContactRequest {

    private Map<String, String> data;
    private Map<String, Object> extInfo;
}
