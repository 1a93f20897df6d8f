/*
 * JPA entity for the COMMANDS_TO_BE_EXECUTED table, where each row has a generated id, an executed
 * flag and a lazily loaded link to one EventLifeEntity. Lombok supplies the accessors, equality, a
 * builder and both constructors.
 */
package org.zendalix.engine.persistence.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@Entity
@Table(name = "COMMANDS_TO_BE_EXECUTED")
@NoArgsConstructor
@AllArgsConstructor
public class CommandsToBeExecutedEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Primitive boolean, so a new instance holds false until it is set and the field can never be
     * null.
     */
    @Column(name = "IS_EXECUTED")
    private boolean executed;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EVENT_LIFE_ID")
    private EventLifeEntity eventLifeEntity;

}
