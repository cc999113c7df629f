/*
 * Empty blog reply model; it only inherits BaseResponse's dump-style toString and ignores every
 * JSON key.
 */
package com.elladex.backend.models.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BlogResponse extends BaseResponse
{

}
