/*
 * In methods named registerUser, rewrites an if condition whose right operand is a call
 * `y.equals("")` so that the call becomes `y.equals(null)`, and then overwrites the library source
 * file with the reprinted unit. The outer visitor picks methods by name and the inner one checks
 * each if statement's condition, so every matching if is changed, not only the first. Only the
 * right operand of a binary condition is examined. A lone `name.equals("")` condition, or one to
 * the left of `||`, stays as it is.
 */
package bgu.ac.il.qa.mutations.entities;

import bgu.ac.il.qa.mutations.errors.MutationException;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NullLiteralExpr;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.visitor.ModifierVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

public class M13 extends Mutation {
    public M13(String path) {
        super(path);
    }

    @Override
    public void mutate() throws MutationException {
        CompilationUnit compilationUnit = getCompilationUnit();

        compilationUnit.accept(new ModifierVisitor<Void>() {
            @Override
            public MethodDeclaration visit(MethodDeclaration md, Void arg) {
                if (md.getNameAsString().equals("registerUser")) {
                    md.accept(new ModifierVisitor<Void>() {
                        @Override
                        public IfStmt visit(IfStmt stmt, Void arg) {
                            // Example: `if (name == null || name.equals(""))` is binary with the
                            // equals call on the right, so it becomes `name == null ||
                            // name.equals(null)`.
                            if (stmt.getCondition().isBinaryExpr()) {
                                BinaryExpr condition = stmt.getCondition().asBinaryExpr();
                                if (condition.getRight().isMethodCallExpr()) {
                                    MethodCallExpr methodCall = condition.getRight().asMethodCallExpr();
                                    if (methodCall.getNameAsString().equals("equals")) {
                                        // Precondition: the matched equals call has at least one
                                        // argument, since get(0) is read with no guard.
                                        Expression argument = methodCall.getArguments().get(0);
                                        // Matches only the printed form of an empty string
                                        // literal; `" "` or a constant that holds "" does not
                                        // match.
                                        if (argument.toString().equals("\"\"")) {
                                            // The call node is edited in place, so the rewritten
                                            // argument stays inside the same if condition.
                                            methodCall.setArgument(0, new NullLiteralExpr());
                                        }
                                    }
                                }
                            }
                            return (IfStmt) super.visit(stmt, arg);
                        }
                    }, null);
                }
                return (MethodDeclaration) super.visit(md, arg);
            }
        }, null);
        File libraryFile = Paths.get(libraryFilePath).toFile();

        // Write the updated compilation unit, which now contains the mutated method, back to the original file
        try {
            FileUtils.write(libraryFile, compilationUnit.toString(), "UTF-8");
        } catch (IOException e) {
            throw new MutationException("Failed to write the mutated file", e);
        }
    }

    @Override
    public String getName() {
        return "m13";
    }
}
