/*
 * Contract for creating a jscep Client from a SCEP server configuration.
 */
package ru.nortezo.mcc.scep.data.mapper

import org.jscep.client.Client

import ru.nortezo.mcc.scep.model.ScepServerConfig

import unnamed.ModelMapper

interface ScepServerConfigToJscepClientMapper : ModelMapper<ScepServerConfig, Client>
